/*
 * Stand-in for androidx.core.splashscreen's SplashScreen.Impl31: on API 31+ the platform shows the
 * splash; the keep-on-screen condition works as in the base.
 */
package b0;

import android.app.Activity;

public final class d_2 extends a0.c_2 {
    public d_2(Activity activity) {
        super(activity);
    }
}
