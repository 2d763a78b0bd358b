// Stand-in for ML Kit's OptionalModuleUtils: asks Play services for an optional module; no module
// service exists here, so the request is dropped.
package modules;

import android.content.Context;

public final class OptionalModules {
    public static void request(Context context, String module, boolean urgent) {
    }
}
