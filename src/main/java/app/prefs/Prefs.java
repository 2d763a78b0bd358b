/*
 * The onsite module's private preferences: "ready", "label" and "mode".
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
    public static SharedPreferences of(Context context) {
        return context.getSharedPreferences("onsite", Context.MODE_PRIVATE);
    }
}
