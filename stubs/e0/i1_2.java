/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat.Impl30: light bars through the window's
 * WindowInsetsController.
 */
package e0;

import android.view.Window;
import android.view.WindowInsetsController;

import compat.VersionCompat;

public class i1_2 extends c0_2 {
    public final WindowInsetsController c;

    public i1_2(Window window) {
        this.c = window.getInsetsController();
    }

    @Override
    public void a(boolean light) {
        if (light) {
            VersionCompat.setLightNavigationBars(c);
        } else {
            VersionCompat.setDarkNavigationBars(c);
        }
    }

    @Override
    public void b(boolean light) {
        if (light) {
            VersionCompat.setLightStatusBars(c);
        } else {
            VersionCompat.setDarkStatusBars(c);
        }
    }
}
