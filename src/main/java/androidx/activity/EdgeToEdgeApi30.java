/*
 * Applies w_2.C to a window's current layout attributes.
 */
package androidx.activity;

import android.view.Window;

public final class EdgeToEdgeApi30 extends EdgeToEdgeApi29 {
    @Override
    public void a(Window window) {
        w_2.C(window.getAttributes());
    }
}
