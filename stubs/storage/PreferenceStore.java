// Stand-in for the messaging SDK's named preference store (LOCK guards its files).
package storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public static final Object LOCK = new Object();
    public final SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
