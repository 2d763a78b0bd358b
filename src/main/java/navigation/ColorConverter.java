/*
 * Tells whether a colour is light, so that the system bar icons drawn over it should be dark.
 */
package navigation;

import android.graphics.Color;

public final class ColorConverter {
    private ColorConverter() {
    }

    public static boolean isLight(int color) {
        return Color.luminance(color) > 0.5f;
    }
}
