/*
 * A scan the user cancelled.
 */
package webbridge;

public final class ScanCancelled extends ScanOutcome {
    public static final ScanCancelled INSTANCE = new ScanCancelled();
}
