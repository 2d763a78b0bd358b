/*
 * Stand-in for ML Kit's Barcode: raw value, format bit, bounding box and corner points.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

public final class DetectedBarcode {
    private final String rawValue;
    private final int format;
    private final Rect boundingBox;
    private final Point[] cornerPoints;

    public DetectedBarcode(String rawValue, int format, Rect boundingBox, Point[] cornerPoints) {
        this.rawValue = rawValue;
        this.format = format;
        this.boundingBox = boundingBox;
        this.cornerPoints = cornerPoints;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }
}
