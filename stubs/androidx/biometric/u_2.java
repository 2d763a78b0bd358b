/*
 * Stand-in for androidx.biometric's BiometricPrompt.AuthenticationCallback.
 */
package androidx.biometric;

public abstract class u_2 {
    // onAuthenticationError.
    public void a(int errorCode, CharSequence errString) {
    }

    // onAuthenticationSucceeded.
    public void b(v_2 result) {
    }

    // onAuthenticationFailed (one rejected attempt; the prompt stays up).
    public void c() {
    }
}
