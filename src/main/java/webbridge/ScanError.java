/*
 * A scan that failed, with the reason sent to the page: busy, unavailable, module or failed.
 */
package webbridge;

public final class ScanError extends ScanOutcome {
    public final String code;

    public ScanError(String code) {
        this.code = code;
    }
}
