/*
 * Deletes the named SharedPreferences file through Context and returns whether the deletion
 * succeeded.
 */
package app.prefs;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public abstract class PreferencesUtil {
    public static final boolean deletePreferences(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");

        return context.deleteSharedPreferences(name);
    }
}
