/*
 * Stand-in for Play services' GoogleApiAvailabilityLight: scanning here is a camera capture decoded by
 * ZXing, which needs no Play services, so check always answers 0 (available).
 */
package playservices;

import android.content.Context;

public final class AvailabilityChecker {
    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();

    public int check(Context context, int version) {
        return 0;
    }
}
