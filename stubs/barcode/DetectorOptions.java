/*
 * Stand-in for ML Kit's BarcodeScannerOptions: the format mask (0 = all formats).
 */
package barcode;

public final class DetectorOptions {
    public final int mask;

    public DetectorOptions(int mask) {
        this.mask = mask;
    }
}
