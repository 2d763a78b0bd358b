package androidx.activity;

import app.collections.ArrayQueue;
import app.functions.Producer;
import app.runtime.BoundFunction;

/**
 * Cancellable handle linking a callback to the k0 whose queue holds it.
 */
public final class i0_2 implements d_2 {
    public final k0 d;
    public final androidx.fragment.app.a0_2 c;

    public i0_2(k0 dispatcher, androidx.fragment.app.a0_2 callback) {
        this.d = dispatcher;
        this.c = callback;
    }

    @Override
    public final void cancel() {
        // Cancelling removes the callback from k0's queue and, if it is k0's current callback c,
        // calls its a() and clears c. It then detaches this handle from the callback's list, runs
        // the callback's hook and clears it, so a second cancel finds no hook to run.
        k0 k0Var = this.d;
        ArrayQueue callbacks = k0Var.b;
        androidx.fragment.app.a0_2 callback = this.c;
        callbacks.remove(callback);
        if (java.util.Objects.equals(k0Var.c, callback)) {
            callback.a();
            k0Var.c = null;
        }
        callback.b.remove(this);
        BoundFunction enabledChangedCallback = callback.c;
        if (enabledChangedCallback != null) {
            ((Producer) enabledChangedCallback).a();
        }
        callback.c = null;
    }
}
