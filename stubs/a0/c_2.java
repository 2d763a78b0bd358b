/*
 * Stand-in for androidx.core.splashscreen's SplashScreen.Impl (below API 31). The manifest theme is
 * already the app theme, so installing has no theme to switch; the keep-on-screen condition holds
 * back drawing of the content while it answers true.
 */
package a0;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class c_2 {
    // SplashScreen.KeepOnScreenCondition
    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }

    public final Activity a;

    public c_2(Activity activity) {
        this.a = activity;
    }

    // install
    public void x() {
    }

    // setKeepOnScreenCondition
    public void D(final KeepOnScreenCondition condition) {
        final View content = a.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (condition.shouldKeepOnScreen()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
