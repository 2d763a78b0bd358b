// Stand-in for ML Kit's MlKitContext: holds the application context.
package mlkitcore;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
