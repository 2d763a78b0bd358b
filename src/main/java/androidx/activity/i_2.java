/*
 * Produces saved-state bundles from a source chosen by kind: a ComponentActivity result registry, the
 * MainActivity pause-and-stop sequence, a FragmentManager, or a lifecycle h0_2.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import app.state.BundleProvider;

import com.syladex.safety.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class i_2 implements BundleProvider {
    public final int a;
    public final Object b;

    public i_2(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Bundle a() {
        switch (this.a) {
            case 0:
                ComponentActivity owner = (ComponentActivity) this.b;
                Bundle bundle = new Bundle();
                q_2 resultRegistry = owner.k;
                LinkedHashMap linkedHashMap = resultRegistry.b;
                // Request codes and keys come from the same LinkedHashMap, whose values and keySet
                // iterate in the same order, so index i of each list describes one registration.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(linkedHashMap.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(linkedHashMap.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(resultRegistry.d));
                // Pending results are copied into a new Bundle rather than shared with the
                // registry.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(resultRegistry.g));
                return bundle;
            case 1:
                MainActivity mainActivity = (MainActivity) this.b;
                // Repeats until markFragmentsCreated returns false and then records ON_STOP;
                // the returned bundle is always empty.
                while (MainActivity.markFragmentsCreated(mainActivity.getFragmentHost())) {
                }
                mainActivity.lifecycleRegistry.d(Lifecycle.Event.ON_STOP);
                return new Bundle();
            case 2:
                return ((androidx.fragment.app.FragmentManager) this.b).X();
            default:
                return androidx.lifecycle.h0_2.a((androidx.lifecycle.h0_2) this.b);
        }
    }
}
