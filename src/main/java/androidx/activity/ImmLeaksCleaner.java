/*
 * Holds a static context, a static cached flag and one shared instance.
 */
package androidx.activity;

import android.content.Context;

public final class ImmLeaksCleaner {
    public static Context a;
    public static Boolean b;
    /**
     * c0_2 kind 0 returns this when the reflective field lookup fails.
     */
    public static final ImmLeaksCleaner c = new ImmLeaksCleaner();
}
