/*
 * Tells light colours from dark ones for the system bar icons.
 */
package app.navigation;

import android.graphics.Color;

public abstract class ColorConverter {
    // True when the colour's luminance is above one half.
    public static boolean isLight(int color) {
        return Color.luminance(color) > 0.5f;
    }
}
