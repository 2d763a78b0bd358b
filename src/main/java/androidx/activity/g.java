/*
 * Lifecycle observer that, once its owner reaches ON_CREATE, stores the owner's back-invoked
 * dispatcher in the k0 as e. It then calls k0.d with k0's own g field, now that e is set. All
 * other events are ignored.
 */
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class g implements androidx.lifecycle.q_2 {
    public final k0 c;
    public final r_2 d;

    public g(k0 callback, r_2 owner) {
        this.c = callback;
        this.d = owner;
    }

    @Override
    public final void b(androidx.lifecycle.s_2 source, androidx.lifecycle.m_2 event) {
        if (event == androidx.lifecycle.m_2.ON_CREATE) {
            OnBackInvokedDispatcher dispatcher = l_2.a(this.d);
            k0 k0Var = this.c;
            k0Var.e = dispatcher;
            k0Var.d(k0Var.g);
        }
    }
}
