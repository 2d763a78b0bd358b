/*
 * Bundles a SharedPreferences with a set of keys. The set is kept by reference, so later changes
 * to it show through this holder.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class PrefsHolder {
    public final SharedPreferences prefs;
    public final Set keys;

    public PrefsHolder(SharedPreferences prefs, Set keys) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.prefs = prefs;
        this.keys = keys;
    }
}
