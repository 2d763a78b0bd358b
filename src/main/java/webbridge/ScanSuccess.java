/*
 * A scan that read a code: its raw value.
 */
package webbridge;

public final class ScanSuccess extends ScanOutcome {
    public final String value;

    public ScanSuccess(String value) {
        this.value = value;
    }
}
