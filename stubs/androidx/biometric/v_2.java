/*
 * Stand-in for androidx.biometric's BiometricPrompt.AuthenticationResult.
 */
package androidx.biometric;

import crypto.CryptoRef;

/**
 * Only the crypto object is kept; the library's result also reports the authentication type.
 */
public class v_2 {
    public final CryptoRef a;

    public v_2(CryptoRef crypto) {
        this.a = crypto;
    }
}
