/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat.Impl35: the same as Impl30 here.
 */
package e0;

import android.view.Window;

public class j1 extends i1_2 {
    public j1(Window window) {
        super(window);
    }
}
