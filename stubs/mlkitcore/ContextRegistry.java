// Stand-in for ML Kit's shared-context registry: keeps the application context.
package mlkitcore;

import android.content.Context;

public final class ContextRegistry {
    public static Context context;

    public static void register(Context context) {
        ContextRegistry.context = context.getApplicationContext();
    }
}
