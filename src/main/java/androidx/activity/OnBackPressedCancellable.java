package androidx.activity;

import app.runtime.BoundFunction;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;

/**
 * Cancellable handle linking a callback to the OnBackPressedDispatcher whose queue holds it.
 */
public final class OnBackPressedCancellable implements d_2 {
    public final OnBackPressedDispatcher d;
    public final androidx.fragment.app.ShellBackCallback c;

    public OnBackPressedCancellable(OnBackPressedDispatcher dispatcher, androidx.fragment.app.ShellBackCallback callback) {
        this.d = dispatcher;
        this.c = callback;
    }

    @Override
    public final void cancel() {
        // Cancelling removes the callback from the dispatcher's queue and, if it is the current c,
        // calls its a() and clears c. It then detaches this handle from the callback's list, runs
        // the callback's hook and clears it, so a second cancel finds no hook to run.
        OnBackPressedDispatcher backDispatcher = this.d;
        ArrayDeque callbacks = backDispatcher.b;
        androidx.fragment.app.ShellBackCallback callback = this.c;
        callbacks.remove(callback);
        if (java.util.Objects.equals(backDispatcher.c, callback)) {
            callback.a();
            backDispatcher.c = null;
        }
        callback.b.remove(this);
        BoundFunction enabledChangedCallback = callback.c;
        if (enabledChangedCallback != null) {
            ((Function0) enabledChangedCallback).invoke();
        }
        callback.c = null;
    }
}
