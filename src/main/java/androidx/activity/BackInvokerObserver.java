/*
 * Lifecycle observer that, once its owner reaches ON_CREATE, stores the owner's back-invoked
 * dispatcher in the back dispatcher as e. It then calls its d with its own g field, now that e is set. All
 * other events are ignored.
 */
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BackInvokerObserver implements LifecycleEventObserver {
    public final OnBackPressedDispatcher c;
    public final ComponentActivity d;

    public BackInvokerObserver(OnBackPressedDispatcher backDispatcher, ComponentActivity owner) {
        this.c = backDispatcher;
        this.d = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            OnBackInvokedDispatcher dispatcher = l_2.a(this.d);
            OnBackPressedDispatcher backDispatcher = this.c;
            backDispatcher.e = dispatcher;
            backDispatcher.d(backDispatcher.g);
        }
    }
}
