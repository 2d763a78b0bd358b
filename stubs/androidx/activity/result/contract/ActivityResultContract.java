/*
 * Stand-in for androidx.activity's ActivityResultContract: the intent a launch starts, an optional
 * result known without launching, and the parsing of the returned result. Permission requests are
 * intents with ACTION_REQUEST_PERMISSIONS, which the activity turns into requestPermissions.
 */
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract {
    public static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    public static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    public abstract Intent createIntent(Context context, Object input);

    // The result when it is known without launching, otherwise null.
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent intent);

    public static final class SynchronousResult {
        public final Object value;

        public SynchronousResult(Object value) {
            this.value = value;
        }
    }
}
