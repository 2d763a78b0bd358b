// Stand-in for the cloud-messaging feature list of Play services (the features the client needs).
package app.featureset;

import app.feature.Feature;

public final class FeatureSets {
    public static final Feature[] MESSAGING = new Feature[0];
}
