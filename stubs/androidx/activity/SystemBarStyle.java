/*
 * Stand-in for androidx.activity's SystemBarStyle (auto): transparent scrims for both light and dark
 * mode, with the function that tells from Resources whether the bar sits on a dark background.
 */
package androidx.activity;

import kotlin.jvm.functions.Function1;

public final class SystemBarStyle {
    // The scrim colour used for the bar, light or dark: transparent.
    public final int a = 0;
    public final Function1 b;

    public SystemBarStyle(Function1 detectDarkMode) {
        this.b = detectDarkMode;
    }
}
