/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat.Impl23/26: light bars through the decor
 * view's system UI flags.
 */
package e0;

import android.view.View;
import android.view.Window;

public class h1_2 extends c0_2 {
    public final Window c;

    public h1_2(Window window) {
        this.c = window;
    }

    /**
     * Sets only the decor flag; androidx also adjusts window flags for light bars.
     */
    private void flag(int flag, boolean on) {
        View decor = c.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    @Override
    public void a(boolean light) {
        flag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    @Override
    public void b(boolean light) {
        flag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }
}
