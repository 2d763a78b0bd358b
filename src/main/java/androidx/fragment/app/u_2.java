/*
 * FragmentActivity's configuration (kind 0) and new-intent (kind 1) listeners, inlined into
 * MainActivity: either event marks the fragment state as not saved.
 */
package androidx.fragment.app;

import com.syladex.safety.MainActivity;

import java.util.function.Consumer;

public final class u_2 implements Consumer {
    public final MainActivity a;
    public final int b;

    public u_2(MainActivity activity, int kind) {
        this.a = activity;
        this.b = kind;
    }

    @Override
    public final void accept(Object value) {
        this.a.fragmentHolder.e();
    }
}
