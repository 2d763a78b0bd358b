/*
 * Stand-in for ML Kit's detector base: d processes an image into a Task of detected barcodes.
 */
package com.google.mlkit.vision.barcode.internal;

import image.ScanImage;

import tasks.Task;

public abstract class zzh {
    public abstract Task d(ScanImage image);
}
