/*
 * Stand-in for androidx.fragment's FragmentController (built as kind 2): its host `d` (a
 * FragmentActivity.HostCallbacks, androidx.fragment.app.v_2) and e() = noteStateNotSaved.
 */
package r3;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.v_2;

public final class c_2 {
    public final int c;
    public final Object d;

    public c_2(int kind, Object host) {
        this.c = kind;
        this.d = host;
    }

    // noteStateNotSaved
    public final void e() {
        FragmentManager fragmentManager = ((v_2) d).f;
        fragmentManager.H = false;
        fragmentManager.I = false;
        fragmentManager.O.i = false;
    }
}
