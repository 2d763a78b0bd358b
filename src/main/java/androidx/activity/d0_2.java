/*
 * Holds a static context, a static cached flag and one shared instance.
 */
package androidx.activity;

import android.content.Context;

public final class d0_2 {
    public static Context a;
    public static Boolean b;
    /**
     * c0_2 kind 0 returns this when the reflective field lookup fails.
     */
    public static final d0_2 c = new d0_2();
}
