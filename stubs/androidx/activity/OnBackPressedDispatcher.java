/*
 * Stand-in for androidx.activity's OnBackPressedDispatcher (k0): callbacks added with a(owner, callback)
 * take part while the owner is started; c() (onBackPressed) runs the last enabled one, or the fallback
 * when none is enabled. From API 33 it keeps an OnBackInvokedCallback (g0_2 over f0_2) registered on the
 * activity's dispatcher `e` exactly while an enabled callback exists (`g`).
 */
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.ShellBackCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.collections.ArrayDeque;

/**
 * Picks which back callback handles a back press and, from API 33, keeps the platform back
 * callback registered to match, as androidx's OnBackPressedDispatcher does, but without its
 * back-gesture events.
 */
public final class OnBackPressedDispatcher {
    private final Runnable a;
    public final ArrayDeque<ShellBackCallback> b = new ArrayDeque<>();
    public ShellBackCallback c;
    /**
     * Assigning e only stores it; unlike the library's setter, registration is not rechecked until
     * the set of enabled callbacks next changes.
     */
    public OnBackInvokedDispatcher e;
    private OnBackInvokedCallback f;
    public boolean g;
    private boolean h;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.a = fallbackOnBackPressed;
        if (Build.VERSION.SDK_INT >= 33) {
            this.f = new g0_2(0, new f0_2(this, 0));
        }
    }

    // addCallback(owner, callback)
    public final void a(LifecycleOwner owner, ShellBackCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        callback.b.add(new LifecycleCancellable(lifecycle, callback));
        e();
        callback.c = new j0_2(0, this, OnBackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 0, 0);
    }

    private d_2 addCancellableCallback(ShellBackCallback callback) {
        b.add(callback);
        OnBackPressedCancellable cancellable = new OnBackPressedCancellable(this, callback);
        callback.b.add(cancellable);
        e();
        callback.c = new j0_2(0, this, OnBackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 0, 1);
        return cancellable;
    }

    private ShellBackCallback lastEnabled() {
        for (int i = b.size() - 1; i >= 0; i--) {
            if (b.get(i).a) {
                return b.get(i);
            }
        }
        return null;
    }

    // onBackCancelled
    public final void b() {
        // Nothing in this class sets c to anything but null, since a back gesture's start is not
        // handled here.
        ShellBackCallback callback = c != null ? c : lastEnabled();
        c = null;
        if (callback != null) {
            callback.a();
        }
    }

    // onBackPressed
    public final void c() {
        ShellBackCallback callback = c != null ? c : lastEnabled();
        c = null;
        if (callback != null) {
            callback.handleOnBackPressed();
            return;
        }
        if (a != null) {
            a.run();
        }
    }

    // updateBackInvokedCallbackState
    public final void d(boolean shouldBeRegistered) {
        OnBackInvokedDispatcher dispatcher = e;
        OnBackInvokedCallback callback = f;
        if (dispatcher == null || callback == null) {
            return;
        }
        if (shouldBeRegistered && !h) {
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
            h = true;
        } else if (!shouldBeRegistered && h) {
            dispatcher.unregisterOnBackInvokedCallback(callback);
            h = false;
        }
    }

    // updateEnabledCallbacks
    public final void e() {
        boolean had = g;
        g = lastEnabled() != null;
        if (g != had && Build.VERSION.SDK_INT >= 33) {
            d(g);
        }
    }

    // The owner's part of a callback: in the queue from ON_START to ON_STOP, gone at ON_DESTROY.
    private final class LifecycleCancellable implements LifecycleEventObserver, d_2 {
        private final Lifecycle lifecycle;
        private final ShellBackCallback callback;
        private d_2 current;

        LifecycleCancellable(Lifecycle lifecycle, ShellBackCallback callback) {
            this.lifecycle = lifecycle;
            this.callback = callback;
            lifecycle.addObserver(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                current = addCancellableCallback(callback);
            } else if (event == Lifecycle.Event.ON_STOP) {
                if (current != null) {
                    current.cancel();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                cancel();
            }
        }

        @Override
        public void cancel() {
            lifecycle.removeObserver(this);
            callback.b.remove(this);
            if (current != null) {
                current.cancel();
            }
            current = null;
        }
    }
}
