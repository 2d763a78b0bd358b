/*
 * Header callback for ImageDecoder that sets a proportional target size when the longest edge
 * exceeds 3000 px, for example 6000×4000 to 3000×2000. Each edge is kept at least 1 px, so a thin
 * 9000×2 image becomes 3000×1 instead of 3000×0.
 */
package app.filepicker;

import android.graphics.ImageDecoder;

import androidx.activity.w_2;

/** Scales a decoded image down so that its longest edge is at most 3000 px. */
public final class ImageDownscaler implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        w_2.r(decoder);
        int w = info.getSize().getWidth();
        int h = info.getSize().getHeight();
        int longest = Math.max(w, h);
        if (longest > 3000) {
            double scale = 3000.0d / longest;
            decoder.setTargetSize(Math.max(1, (int) (((double) w) * scale)),
                                  Math.max(1, (int) (((double) h) * scale)));
        }
    }
}
