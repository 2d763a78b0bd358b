/*
 * Stand-in for androidx.activity's OnContextAvailableListener: a(context) runs once the activity has
 * its context, in ComponentActivity.onCreate.
 */
package androidx.activity.contextaware;

import android.content.Context;

public interface OnContextAvailableListener {
    void a(Context context);
}
