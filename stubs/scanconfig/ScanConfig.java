/*
 * Stand-in for Play services' GmsBarcodeScannerOptions: the format mask (0 = all formats).
 */
package scanconfig;

public final class ScanConfig {
    public final int mask;

    public ScanConfig(int mask) {
        this.mask = mask;
    }
}
