/*
 * How a camera scan ended: ScanSuccess, ScanCancelled or ScanError.
 */
package webbridge;

public abstract class ScanOutcome {
}
