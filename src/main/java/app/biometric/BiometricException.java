/*
 * Checked exception that uses the outcome's value as its message and keeps the outcome itself in
 * code.
 */
package app.biometric;

/** Failure carrying an {@link AuthOutcome}. */
public final class BiometricException extends Exception
{
    public final AuthOutcome code;

    public BiometricException(AuthOutcome code) {
        super(code.value);
        this.code = code;
    }
}
