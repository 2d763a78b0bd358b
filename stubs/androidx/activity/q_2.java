/*
 * Stand-in for androidx.activity's ActivityResultRegistry as ComponentActivity builds it. A key is bound
 * to a random request code (b: keyToRc); launching records the key in d (launchedKeys) and starts the
 * contract's intent, or requestPermissions for a permission contract, or posts a result known at once.
 * The result comes back through dispatchResult, is parsed by the contract and handed to the callback
 * while the owner is started; otherwise it waits in g (pendingResults) until ON_START.
 */
package androidx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import results.ResultCallback;

/**
 * Maps result keys to request codes, routes results of started activities and permission requests
 * to their callbacks, and holds results while no callback is listening, as androidx's
 * ActivityResultRegistry does.
 */
public final class q_2 {
    private final ComponentActivity activity;
    private final HashMap<Integer, String> rcToKey = new HashMap<>();
    public final LinkedHashMap<String, Integer> b = new LinkedHashMap<>();
    private final HashMap<String, ResultCallback> keyToCallback = new HashMap<>();
    private final HashMap<String, ActivityResultContract> keyToContract = new HashMap<>();
    public final ArrayList<String> d = new ArrayList<>();
    private final HashMap<String, Object> parsedPendingResults = new HashMap<>();
    public final Bundle g = new Bundle();

    public q_2(ComponentActivity activity) {
        this.activity = activity;
    }

    public final c.f_2 register(String key, LifecycleOwner owner, ActivityResultContract contract, ResultCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("LifecycleOwner " + owner + " is attempting to register while current state is "
                    + lifecycle.getCurrentState() + ". LifecycleOwners must call register before they are STARTED.");
        }
        bindKey(key);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                keyToCallback.put(key, callback);
                keyToContract.put(key, contract);
                if (parsedPendingResults.containsKey(key)) {
                    Object parsed = parsedPendingResults.remove(key);
                    callback.onResult(parsed);
                }
                Bundle pending = g.getBundle(key);
                if (pending != null) {
                    g.remove(key);
                    callback.onResult(contract.parseResult(pending.getInt("resultCode"), pending.getParcelable("data", Intent.class)));
                }
            } else if (event == Lifecycle.Event.ON_STOP) {
                keyToCallback.remove(key);
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                unregister(key);
            }
        });
        return new c.f_2(this, key, contract);
    }

    // register(key, contract, callback) with no owner: the callback takes results at any time, so it may
    // be registered after the activity has started.
    public final c.f_2 register(String key, ActivityResultContract contract, ResultCallback callback) {
        // Unlike the library, a result already pending for the key is not handed to the new
        // callback here; it stays in g or parsedPendingResults.
        bindKey(key);
        keyToCallback.put(key, callback);
        keyToContract.put(key, contract);
        return new c.f_2(this, key, contract);
    }

    // Gives the key a fresh random request code unless it has one.
    private void bindKey(String key) {
        if (!b.containsKey(key)) {
            int rc;
            do {
                rc = (Integer) new c0_2(1).invoke();
            } while (rcToKey.containsKey(rc));
            bindRcKey(rc, key);
        }
    }

    public final void launch(String key, ActivityResultContract contract, Object input) {
        Integer rc = b.get(key);
        if (rc == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                    + contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
        d.add(key);
        try {
            ActivityResultContract.SynchronousResult synchronous = contract.getSynchronousResult(activity, input);
            if (synchronous != null) {
                new Handler(Looper.getMainLooper()).post(() -> dispatchResult(rc, synchronous.value));
                return;
            }
            Intent intent = contract.createIntent(activity, input);
            if (ActivityResultContract.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                String[] permissions = intent.getStringArrayExtra(ActivityResultContract.EXTRA_PERMISSIONS);
                activity.requestPermissions(permissions == null ? new String[0] : permissions, rc);
            } else {
                // The library also starts intent-sender requests through
                // startIntentSenderForResult and passes the contract's activity-options bundle;
                // here every other intent goes to startActivityForResult without options.
                activity.startActivityForResult(intent, rc);
            }
        } catch (RuntimeException e) {
            d.remove(key);
            throw e;
        }
    }

    // A raw result from onActivityResult or onRequestPermissionsResult; false when the code is not ours.
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        ResultCallback callback = keyToCallback.get(key);
        if (callback != null && d.contains(key)) {
            callback.onResult(keyToContract.get(key).parseResult(resultCode, data));
            d.remove(key);
        } else {
            parsedPendingResults.remove(key);
            Bundle pending = new Bundle();
            pending.putInt("resultCode", resultCode);
            pending.putParcelable("data", data);
            g.putBundle(key, pending);
        }
        return true;
    }

    // A result known without launching.
    public final boolean dispatchResult(int requestCode, Object result) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        ResultCallback callback = keyToCallback.get(key);
        if (callback == null) {
            g.remove(key);
            parsedPendingResults.put(key, result);
        } else if (d.remove(key)) {
            callback.onResult(result);
        }
        return true;
    }

    // Restores what androidx.activity.i_2 kind 0 saved; keys registered before this get their saved codes back.
    public final void onRestoreInstanceState(Bundle state) {
        if (state == null) {
            return;
        }
        ArrayList<Integer> rcs = state.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS");
        ArrayList<String> keys = state.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS");
        if (keys == null || rcs == null) {
            return;
        }
        ArrayList<String> launched = state.getStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS");
        if (launched != null) {
            d.addAll(launched);
        }
        Bundle pending = state.getBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT");
        if (pending != null) {
            g.putAll(pending);
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (b.containsKey(key)) {
                Integer newCode = b.remove(key);
                if (!g.containsKey(key)) {
                    rcToKey.remove(newCode);
                }
            }
            bindRcKey(rcs.get(i), key);
        }
    }

    private void bindRcKey(int rc, String key) {
        rcToKey.put(rc, key);
        b.put(key, rc);
    }

    private void unregister(String key) {
        if (!d.contains(key)) {
            Integer rc = b.remove(key);
            if (rc != null) {
                rcToKey.remove(rc);
            }
        }
        keyToCallback.remove(key);
        keyToContract.remove(key);
        parsedPendingResults.remove(key);
        // Unlike the library, pending results are dropped without a logged warning, and the
        // owner's observer is not removed from its lifecycle.
        g.remove(key);
    }
}
