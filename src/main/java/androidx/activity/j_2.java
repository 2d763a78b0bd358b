/*
 * Context-available listeners by kind: 0 gives ComponentActivity's result registry the state it saved,
 * 1 attaches MainActivity's fragment host (FragmentActivity's attachHost(null)).
 */
package androidx.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.v_2;

import com.syladex.safety.MainActivity;

/**
 * Listener for when the activity's context becomes available; b picks one of two steps and a holds
 * the owner, which is cast to the type that step needs.
 */
public final class j_2 implements OnContextAvailableListener {
    public final Object a;
    public final int b;

    public j_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public final void a(Context context) {
        // Only kind 0 has its own case, so every other kind goes to the default branch and casts a
        // to MainActivity.
        switch (this.b) {
            case 0:
                ComponentActivity activity = (ComponentActivity) this.a;
                // The saved bundle is looked up under the key "android:support:activity-result"
                // and passed on to onRestoreInstanceState.
                activity.k.onRestoreInstanceState(activity.f.c.consumeRestoredStateForKey("android:support:activity-result"));
                return;
            default:
                v_2 host = (v_2) ((MainActivity) this.a).fragmentHolder.d;
                host.f.attachController(host, null);
        }
    }
}
