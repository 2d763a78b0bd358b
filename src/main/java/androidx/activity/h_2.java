/*
 * Lifecycle observer whose reaction depends on kind. Kind 0 cancels pending input events when an
 * ComponentActivity stops, kind 1 tears down a ComponentActivity on destroy, and any other kind mirrors start and
 * stop into a ForegroundTracker flag.
 */
package androidx.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.lifecycle.ForegroundTracker;

public final class h_2 implements LifecycleEventObserver {
    public final int c;
    public final Object d;

    public h_2(int kind, Object owner) {
        this.c = kind;
        this.d = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        View decorView;
        switch (this.c) {
            case 0:
                Activity activity = (ComponentActivity) this.d;
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = activity.getWindow();
                    // peekDecorView does not create a decor view, so a window that never built one
                    // is skipped rather than forced to build it.
                    if (window != null && (decorView = window.peekDecorView()) != null) {
                        decorView.cancelPendingInputEvents();
                        break;
                    }
                }
                break;
            case 1:
                ComponentActivity owner = (ComponentActivity) this.d;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // This is cleared on every destroy, including those caused by configuration
                    // changes.
                    owner.d.b = null;
                    // owner.f().a() runs only on a final destroy, not when the activity is
                    // recreated for a configuration change.
                    if (!owner.isChangingConfigurations()) {
                        owner.f().a();
                    }
                    o_2 drawnReporter = owner.h;
                    Activity reporterActivity = drawnReporter.f;
                    // The drawn reporter is removed both from the decor view's pending callbacks
                    // and from its draw listeners, so neither path reaches it after destroy.
                    reporterActivity.getWindow().getDecorView().removeCallbacks(drawnReporter);
                    reporterActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(drawnReporter);
                }
                break;
            default:
                ForegroundTracker tracker = (ForegroundTracker) this.d;
                if (event == Lifecycle.Event.ON_START) {
                    // Events other than ON_START and ON_STOP leave the flag unchanged.
                    tracker.started = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.started = false;
                }
                break;
        }
    }
}
