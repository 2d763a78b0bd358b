/*
 * The shell activity's callbacks, by kind: 0 lays the content out inside the system bars, 1-3 take the
 * camera, storage and location permission results, 4 keeps the splash screen up until the first page
 * is ready.
 */
package shell;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.syladex.safety.MainActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import results.ResultCallback;

public final class ActivityCallback implements View.OnApplyWindowInsetsListener, ResultCallback,
        a0.c_2.KeepOnScreenCondition {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    // Kind 0: the status scrim is as tall as the top bar; the content is padded by the bars' insets.
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int top = insets.getSystemWindowInsetTop();
        ViewGroup.LayoutParams params = activity.statusScrim.getLayoutParams();
        params.height = top;
        activity.statusScrim.setLayoutParams(params);
        activity.contentLayout.setPadding(insets.getSystemWindowInsetLeft(), top,
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 1:
                activity.handleCameraPermissionResult((Boolean) result);
                return;
            case 2: {
                activity.storageRequestPending = false;
                ArrayList pending = new ArrayList<>(activity.storageCallbacks);
                activity.storageCallbacks.clear();
                for (Object callback : pending) {
                    ((Function0) callback).invoke();
                }
                return;
            }
            default:
                activity.handleLocationPermissionResult();
        }
    }

    // Kind 4.
    @Override
    public final boolean shouldKeepOnScreen() {
        return !activity.browserReady;
    }
}
