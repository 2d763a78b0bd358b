/*
 * Stand-in for R8's API-outline statics that androidx.activity and the file picker call.
 */
package androidx.activity;

import android.graphics.ImageDecoder;
import android.view.WindowManager;

public final class w_2 {
    private w_2() {
    }

    // Content may extend into every display cutout (API 30 edge-to-edge).
    public static void C(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    // Decodes into ordinary memory, so the bitmap can be read back and re-encoded.
    public static void r(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
