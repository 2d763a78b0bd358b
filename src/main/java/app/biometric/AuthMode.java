/*
 * ENROLL makes BiometricTask create a new cipher for the key, and UNLOCK makes it load the
 * existing key.
 */
package app.biometric;

public enum AuthMode {
    ENROLL, UNLOCK
}
