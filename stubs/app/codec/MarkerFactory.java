// Stand-in for the factory of scope markers that AppIdentity uses.
package app.codec;

import markers.Marker;

public final class MarkerFactory {
    public static Marker create(String value) {
        return new Marker(value);
    }
}
