/*
 * Stand-in for an R8 API-outline static of androidx.activity (API 29).
 */
package androidx.activity;

import android.view.Window;

public final class y_2 {
    private y_2() {
    }

    // The system does not add a contrast scrim behind the transparent navigation bar.
    public static void B(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
