/*
 * Stand-in for androidx.fragment's FragmentActivity.HostCallbacks: the host's fragment manager `f` and
 * the hosting activity `g`.
 */
package androidx.fragment.app;

import android.app.Activity;

public final class v_2 {
    public final FragmentManager f = new FragmentManager();
    public final Activity g;

    public v_2(Activity activity) {
        this.g = activity;
    }
}
