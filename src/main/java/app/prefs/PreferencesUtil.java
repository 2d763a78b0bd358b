/*
 * Deletes the named SharedPreferences file through Context and returns whether the deletion
 * succeeded.
 */
package app.prefs;

import android.content.Context;

import e5.i_2;

public abstract class PreferencesUtil {
    public static final boolean deletePreferences(Context context, String name) {
        i_2.e(context, "context");
        i_2.e(name, "name");

        return context.deleteSharedPreferences(name);
    }
}
