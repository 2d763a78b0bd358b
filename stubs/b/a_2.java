/*
 * Stand-in for androidx.activity's ContextAwareHelper: the listeners `a` and the available context `b`
 * (set and told to each listener in ComponentActivity.onCreate, cleared on destroy).
 */
package b;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class a_2 {
    public final Set<OnContextAvailableListener> a = new CopyOnWriteArraySet<>();
    public Context b;

    public final void dispatchOnContextAvailable(Context context) {
        b = context;
        for (OnContextAvailableListener listener : a) {
            listener.a(context);
        }
    }
}
