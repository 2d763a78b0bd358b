/*
 * Lifecycle observer whose reaction depends on kind. Kind 0 cancels pending input events when an
 * r_2 owner stops, kind 1 tears down an r_2 owner on destroy, and any other kind mirrors start and
 * stop into a ForegroundTracker flag.
 */
package androidx.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import app.lifecycle.ForegroundTracker;

public final class h_2 implements androidx.lifecycle.q_2 {
    public final int c;
    public final Object d;

    public h_2(int kind, Object owner) {
        this.c = kind;
        this.d = owner;
    }

    @Override
    public final void b(androidx.lifecycle.s_2 source, androidx.lifecycle.m_2 event) {
        View decorView;
        switch (this.c) {
            case 0:
                Activity activity = (r_2) this.d;
                if (event == androidx.lifecycle.m_2.ON_STOP) {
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
                r_2 owner = (r_2) this.d;
                if (event == androidx.lifecycle.m_2.ON_DESTROY) {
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
                if (event == androidx.lifecycle.m_2.ON_START) {
                    // Events other than ON_START and ON_STOP leave the flag unchanged.
                    tracker.started = true;
                } else if (event == androidx.lifecycle.m_2.ON_STOP) {
                    tracker.started = false;
                }
                break;
        }
    }
}
