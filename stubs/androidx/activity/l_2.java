/*
 * Stand-in for androidx.activity's Api33Impl: a(activity) = the activity's OnBackInvokedDispatcher.
 */
package androidx.activity;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public final class l_2 {
    public static OnBackInvokedDispatcher a(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
