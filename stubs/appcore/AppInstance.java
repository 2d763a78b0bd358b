// Stand-in for FirebaseApp: its context and options; ensureActive (the deleted-app check) has
// nothing to check here.
package appcore;

import android.content.Context;

public class AppInstance {
    public final Context context;
    public final AppOptions options;

    public AppInstance(Context context, AppOptions options) {
        this.context = context;
        this.options = options;
    }

    public void ensureActive() {
    }
}
