/*
 * Stand-in for Play services' GmsBarcodeScanner: startScan takes one photo with the ScanCamera and decodes it
 * off the main thread with the ZXing engine (detection.Detector) under the options' format mask. The Task gets
 * the first code found, fails when the photo holds none, and is cancelled when no photo was taken.
 */
package scansession;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.barcode.DetectedBarcode;

import detection.Detector;

import java.io.File;
import java.util.List;

import scanconfig.ScanConfig;

import tasks.Task;

public final class ScannerSession {
    private final ScanConfig config;

    public ScannerSession(Activity activity, ScanConfig config) {
        this.config = config;
    }

    public Task startScan(ScanCamera camera) {
        Task scan = new Task();
        camera.take()
                .addOnSuccessListener(AsyncTask.THREAD_POOL_EXECUTOR, photo -> decode((File) photo, scan))
                .addOnCanceledListener(scan::cancel)
                .addOnFailureListener(scan::fail);
        return scan;
    }

    private void decode(File photo, Task scan) {
        try {
            // camera photos are large: decode at most about 2000 pixels on the longer side
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getPath(), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 2000) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath(), options);
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image");
            }
            List<DetectedBarcode> codes = new Detector(config.mask).detect(bitmap);
            bitmap.recycle();
            if (codes.isEmpty()) {
                throw new IllegalStateException("no code in the photo");
            }
            scan.succeed(codes.get(0));
        } catch (RuntimeException e) {
            scan.fail(e);
        } finally {
            photo.delete();
        }
    }
}
