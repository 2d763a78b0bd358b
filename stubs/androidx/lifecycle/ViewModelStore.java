/*
 * Stand-in for androidx.lifecycle's ViewModelStore: the activity's view models by key; a() (clear)
 * empties it when the activity is finally destroyed.
 */
package androidx.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    public final HashMap<String, Object> map = new HashMap<>();

    // clear
    public final void a() {
        map.clear();
    }
}
