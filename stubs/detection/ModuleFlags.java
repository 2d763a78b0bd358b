/*
 * Stand-in for ML Kit's check for the bundled barcode model: the ZXing engine is always bundled.
 */
package detection;

public final class ModuleFlags {
    public static boolean useBundled() {
        return true;
    }
}
