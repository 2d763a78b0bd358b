/*
 * Stand-in for androidx.core's ViewCompat: the platform View method.
 */
package e0;

import android.view.View;

public final class b0_2 {
    private b0_2() {
    }

    // setOnApplyWindowInsetsListener
    public static void h(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
