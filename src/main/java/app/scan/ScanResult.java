/*
 * Captures a barcode's bounding box and corner points once, alongside the barcode itself.
 */
package app.scan;

import android.graphics.Point;
import android.graphics.Rect;

import app.barcode.DetectedBarcode;

/**
 * A detected barcode together with its bounding box and corner points.
 */
public final class ScanResult {
    public final DetectedBarcode barcode;
    public final Rect boundingBox;
    public final Point[] points;

    /**
     * Both geometry values are read immediately, so the barcode must be non-null or construction
     * throws NullPointerException.
     */
    public ScanResult(DetectedBarcode barcode) {
        this.barcode = barcode;
        this.boundingBox = barcode.getBoundingBox();
        this.points = barcode.getCornerPoints();
    }
}
