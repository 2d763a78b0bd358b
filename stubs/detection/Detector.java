/*
 * Stand-in for ML Kit's barcode detection engine, handing on to ZXing (com.google.zxing:core): finds every
 * code of the masked formats in a bitmap (mask 0 = all formats; the bits are ML Kit's Barcode.FORMAT_*).
 */
package detection;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import app.barcode.DetectedBarcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class Detector {
    // ML Kit's format bit 1 << i is ZXing's FORMATS[i]
    private static final BarcodeFormat[] FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};

    public final int mask;

    public Detector(int mask) {
        this.mask = mask;
    }

    public List<DetectedBarcode> detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if (mask == 0 || (mask & (1 << i)) != 0) wanted.add(FORMATS[i]);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints);
        } catch (NotFoundException e) {
            results = new Result[0];
        }
        List<DetectedBarcode> codes = new ArrayList<>();
        for (Result result : results) {
            ResultPoint[] points = result.getResultPoints() != null ? result.getResultPoints() : new ResultPoint[0];
            Point[] corners = new Point[points.length];
            Rect box = new Rect();
            for (int i = 0; i < points.length; i++) {
                // Corners are ZXing's result points, whose count depends on the format (two for a
                // linear code), not ML Kit's four corners, so the box can have no height.
                corners[i] = new Point((int) points[i].getX(), (int) points[i].getY());
                if (i == 0) box.set(corners[i].x, corners[i].y, corners[i].x, corners[i].y);
                else box.union(corners[i].x, corners[i].y);
            }
            int format = 1 << java.util.Arrays.asList(FORMATS).indexOf(result.getBarcodeFormat());
            codes.add(new DetectedBarcode(result.getText(), format, box, corners));
        }
        return codes;
    }
}
