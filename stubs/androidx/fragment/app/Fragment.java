/*
 * Stand-in for androidx.fragment's Fragment as MainActivity's markFragmentsCreated reads it: its host
 * `w`, child manager m() and lifecycle `P`.
 */
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment implements LifecycleOwner {
    public v_2 w;
    public final LifecycleRegistry P = new LifecycleRegistry(this);
    private final FragmentManager childFragmentManager = new FragmentManager();

    // getChildFragmentManager
    public final FragmentManager m() {
        return childFragmentManager;
    }

    @Override
    public Lifecycle getLifecycle() {
        return P;
    }
}
