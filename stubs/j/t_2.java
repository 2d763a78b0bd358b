/*
 * Stand-in for androidx.savedstate's SavedStateRegistry: providers registered with f(key, provider)
 * are asked for their bundles when the activity saves its state; the state restored in onCreate is
 * handed out once per key by consumeRestoredStateForKey.
 */
package j;

import android.os.Bundle;

import app.state.BundleProvider;

import java.util.LinkedHashMap;
import java.util.Map;

public final class t_2 {
    private static final String SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    private final LinkedHashMap<String, BundleProvider> providers = new LinkedHashMap<>();
    private Bundle restoredState;
    private boolean restored;

    // registerSavedStateProvider
    public final void f(String key, BundleProvider provider) {
        if (providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
        providers.put(key, provider);
    }

    public final Bundle consumeRestoredStateForKey(String key) {
        if (!restored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        }
        if (restoredState == null) {
            return null;
        }
        Bundle state = restoredState.getBundle(key);
        restoredState.remove(key);
        if (restoredState.isEmpty()) {
            restoredState = null;
        }
        return state;
    }

    public final void performRestore(Bundle savedState) {
        // Checks only for a second restore; androidx also requires the registry to be attached to
        // its lifecycle first.
        if (restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        restoredState = savedState == null ? null : savedState.getBundle(SAVED_COMPONENTS_KEY);
        restored = true;
    }

    public final void performSave(Bundle outBundle) {
        Bundle components = new Bundle();
        if (restoredState != null) {
            components.putAll(restoredState);
        }
        for (Map.Entry<String, BundleProvider> entry : providers.entrySet()) {
            components.putBundle(entry.getKey(), entry.getValue().a());
        }
        if (!components.isEmpty()) {
            outBundle.putBundle(SAVED_COMPONENTS_KEY, components);
        }
    }
}
