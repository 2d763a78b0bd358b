/*
 * Stand-in for androidx.fragment's FragmentManager (also named j0_2), as MainActivity's inlined
 * FragmentActivity drives it. The app adds only the biometric prompt's view-less fragment (add, found
 * by C), so the store `c` stays empty, the layout
 * factory `f` creates no views, pending actions and menu items find nothing to run; what it keeps is
 * its host (attachController), its state (u), the saved/stopped flags H, I and O.i, and isStateSaved O().
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.view.MenuItem;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    public final Store c = new Store();
    public final x_2 f = new x_2();
    public boolean H;
    public boolean I;
    public final NonConfig O = new NonConfig();
    private v_2 host;
    private final java.util.HashMap<String, Fragment> tagged = new java.util.HashMap<>();
    private int state = -1;

    public final void attachController(v_2 host, Fragment parent) {
        if (this.host != null) {
            throw new IllegalStateException("Already attached");
        }
        this.host = host;
    }

    // findFragmentByTag: only the biometric prompt's fragment is ever added.
    public final Fragment C(String tag) {
        return tagged.get(tag);
    }

    // beginTransaction().add(fragment, tag).commitNowAllowingStateLoss() for a fragment without a view.
    public final void add(Fragment fragment, String tag) {
        fragment.w = host;
        tagged.put(tag, fragment);
    }

    // isStateSaved
    public final boolean O() {
        return H || I;
    }

    // saveAllState
    public final Bundle X() {
        return new Bundle();
    }

    // dispatchStateChange
    public final void u(int newState) {
        state = newState;
    }

    // execPendingActions
    public final boolean z(boolean allowStateLoss) {
        return false;
    }

    // dispatchDestroy
    public final void l() {
        u(-1);
        host = null;
    }

    // dispatchContextItemSelected
    public final boolean j(MenuItem item) {
        return false;
    }

    public final void v(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.print(prefix);
        writer.println("FragmentManager state=" + state + " host=" + host);
    }

    // FragmentStore: h() = the added fragments.
    public static final class Store {
        public final List<Fragment> h() {
            return new ArrayList<>();
        }
    }

    // FragmentManagerViewModel: i = isStateSaved.
    public static final class NonConfig {
        public boolean i;
    }
}
