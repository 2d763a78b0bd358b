/*
 * Failure outcomes of biometric work, each carrying the string that errorJson sends as the error
 * field.
 */
package app.biometric;

public enum AuthOutcome {
    CANCEL("cancel"),
    INVALIDATED("invalidated"),
    LOCKOUT("lockout"),
    NONE("none"),
    FAILED("failed");

    public final String value;

    AuthOutcome(String value) {
        this.value = value;
    }
}
