/*
 * Completion of one detection: recycles the image, turns each detected code into a CodeResult (format name
 * from ScannerPlugin.FORMAT_MAP, box as x, y, width, height, corners as pairs; an empty list on failure), then
 * on the scanner's main-thread handler clears the scanning flag and hands the list to the callback.
 */
package bridge;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import app.barcode.DetectedBarcode;
import app.scan.ScanResult;
import app.scan2.CodeResult;
import app.scan2.ScannerPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import tasks.OnCompleteListener;
import tasks.Task;

public final class ScanCallbacks implements OnCompleteListener {
    public final int kind;
    public final ScannerPlugin scanner;
    public final Bitmap bitmap;
    public final Function1 callback;

    public ScanCallbacks(ScannerPlugin scanner, Bitmap bitmap, Function1 callback, int kind) {
        this.kind = kind;
        this.scanner = scanner;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task task) {
        bitmap.recycle();
        List<CodeResult> codes = new ArrayList<>();
        if (task.isSuccessful()) {
            for (DetectedBarcode barcode : (List<DetectedBarcode>) task.getResult()) {
                ScanResult found = new ScanResult(barcode);
                String format = "unknown";
                for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) ScannerPlugin.FORMAT_MAP).entrySet()) {
                    if (entry.getValue() == barcode.getFormat()) format = entry.getKey();
                }
                List<Pair<Integer, Integer>> corners = new ArrayList<>();
                for (Point point : found.points) {
                    corners.add(new Pair<>(point.x, point.y));
                }
                Rect box = found.boundingBox;
                codes.add(new CodeResult(barcode.getRawValue(), format, box.left, box.top, box.width(), box.height(), corners));
            }
        }
        scanner.handler.post(() -> {
            scanner.scanning = false;
            callback.invoke(codes);
        });
    }
}
