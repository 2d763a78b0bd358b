/*
 * Stand-in for ML Kit's BarcodeScanner.
 */
package barcode;

public interface BarcodeScanner {
    void close();
}
