/*
 * Stand-in for androidx.activity's EdgeToEdgeBase: lays the content out behind the system bars, paints
 * the bars with the styles' scrims and picks light or dark bar icons.
 */
package androidx.activity;

import android.os.Build;
import android.view.View;
import android.view.Window;

import e0.c0_2;
import e0.h1_2;
import e0.i1_2;

public class EdgeToEdgeBase {
    // setUp
    public void b(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        } else {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        window.setStatusBarColor(statusBarStyle.a);
        window.setNavigationBarColor(navigationBarStyle.a);
        c0_2 controller = Build.VERSION.SDK_INT >= 30 ? new i1_2(window) : new h1_2(window);
        controller.b(!statusBarIsDark);
        controller.a(!navigationBarIsDark);
    }

    // adjustLayoutInDisplayCutoutMode: nothing before API 28.
    public void a(Window window) {
    }
}
