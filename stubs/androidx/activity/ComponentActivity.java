/*
 * Stand-in for androidx.activity's ComponentActivity (r_2), merged with core's ComponentActivity, with
 * the members the app calls: the lifecycle `c` (moved ON_CREATE..ON_DESTROY by this class's own
 * lifecycle methods), the context-aware helper `d` (its listeners run in onCreate before the subclass
 * continues), the saved-state registry `f.c` (restored in onCreate, its providers asked in
 * onSaveInstanceState), configuration (g) and new-intent (n) listeners, the result registry `k` behind
 * m(callback, contract) (results of onActivityResult and onRequestPermissionsResult go to it), the
 * view-model store f(), and the back dispatcher i() (onBackPressed goes to it; its fallback e(activity)
 * is the platform's back press).
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.savedstate.SavedStateRegistryController;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;

import results.ResultCallback;

/**
 * Runs a plain Activity's lifecycle, saved state, activity results and back presses the way
 * androidx's ComponentActivity does, apart from the differences noted below.
 */
public class ComponentActivity extends Activity implements LifecycleOwner {
    public final LifecycleRegistry c = new LifecycleRegistry(this);
    public final b.a_2 d = new b.a_2();
    public final SavedStateRegistryController f = new SavedStateRegistryController();
    public final o_2 h = new o_2(this);
    public final q_2 k = new q_2(this);
    public final CopyOnWriteArrayList<Consumer<Intent>> n = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Consumer<Configuration>> configurationListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextLocalRequestCode = new AtomicInteger();
    private final Lazy<Object> onBackPressedDispatcher = LazyKt.lazy(new f_2(this, 3));
    private ViewModelStore viewModelStore;

    public ComponentActivity() {
        c.addObserver(new h_2(0, this));
        c.addObserver(new h_2(1, this));
        f.c.f("android:support:activity-result", new i_2(0, this));
        d.a.add(new j_2(this, 0));
    }

    @Override
    public Lifecycle getLifecycle() {
        return c;
    }

    // getViewModelStore
    public final ViewModelStore f() {
        // The store is made on first use and lives only in this instance; unlike the library,
        // nothing carries it across a configuration change, and nothing refuses a call made before
        // the activity is attached to its application.
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    // addOnConfigurationChangedListener
    public final void g(Consumer<Configuration> listener) {
        configurationListeners.add(listener);
    }

    // getOnBackPressedDispatcher
    public final OnBackPressedDispatcher i() {
        return (OnBackPressedDispatcher) onBackPressedDispatcher.getValue();
    }

    // registerForActivityResult(contract, callback), arguments swapped
    public final c.f_2 m(ResultCallback callback, ActivityResultContract contract) {
        return k.register("activity_rq#" + nextLocalRequestCode.getAndIncrement(), this, contract, callback);
    }

    // The dispatcher's fallback: the platform's back press, tolerating the two failures the
    // library tolerates.
    public static void e(ComponentActivity activity) {
        activity.platformBackPressed();
    }

    private void platformBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            if (!"Can not perform this action after onSaveInstanceState".equals(e.getMessage())) {
                throw e;
            }
        } catch (NullPointerException e) {
            if (!"Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference".equals(e.getMessage())) {
                throw e;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        f.c.performRestore(savedInstanceState);
        d.dispatchOnContextAvailable(this);
        super.onCreate(savedInstanceState);
        c.d(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        c.d(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        c.d(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        c.d(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        c.d(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        c.d(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The library first moves the lifecycle to CREATED here; this stub leaves the lifecycle
        // state unchanged until onStop sends ON_STOP.
        super.onSaveInstanceState(outState);
        f.c.performSave(outState);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        i().c();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!k.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent().putExtra(ActivityResultContract.EXTRA_PERMISSIONS, permissions)
                .putExtra(ActivityResultContract.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        if (!k.dispatchResult(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (Consumer<Configuration> listener : configurationListeners) {
            listener.accept(newConfig);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (Consumer<Intent> listener : n) {
            listener.accept(intent);
        }
    }
}
