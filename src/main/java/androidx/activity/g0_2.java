/*
 * Back-invoked callback that casts its stored target according to kind: 0 runs an f0_2 producer, 1
 * calls BackDelegate.handleBack, and anything else runs the target as a Runnable. A target that
 * does not match its kind fails with ClassCastException when invoked.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import app.delegate.BackDelegate;

public final class g0_2 implements OnBackInvokedCallback {
    public final int a;
    public final Object b;

    public g0_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    public final void onBackInvoked() {
        switch (this.a) {
            case 0:
                ((f0_2) this.b).invoke();
                return;
            case 1:
                ((BackDelegate) this.b).handleBack();
                return;
            default:
                ((Runnable) this.b).run();
                return;
        }
    }
}
