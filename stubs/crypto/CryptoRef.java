/*
 * Stand-in for androidx.biometric's BiometricPrompt.CryptoObject (cipher form).
 */
package crypto;

import javax.crypto.Cipher;

public class CryptoRef {
    public final Cipher cipher;

    public CryptoRef(Cipher cipher) {
        this.cipher = cipher;
    }
}
