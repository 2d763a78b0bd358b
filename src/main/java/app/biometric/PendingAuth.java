/*
 * Holds one biometric request. The request details are fixed at construction. The data, callback,
 * progress flags, ciphertext and cipher stay mutable and are filled in as the request moves on.
 */
package app.biometric;

import app.scan2.OneShotSender;

import javax.crypto.Cipher;

public final class PendingAuth {
    public final AuthMode mode;
    public final String keyName;
    public final OneShotSender owner;
    public final String message;
    public final int requestCode;
    /**
     * data is the only constructor value that can later be replaced.
     */
    public byte[] data;
    public androidx.emoji2.text.l_2 resultCallback;
    public boolean started;
    public boolean finished;
    /**
     * For an unlock, the stored ciphertext that KeyVault.loadKey returns with the cipher, which
     * already holds the IV; the prompt's success decrypts it.
     */
    public byte[] ciphertext;
    public Cipher cipher;

    public PendingAuth(AuthMode mode, String keyName, OneShotSender owner, int requestCode,
            String message, byte[] data) {
        this.mode = mode;
        this.keyName = keyName;
        this.owner = owner;
        this.requestCode = requestCode;
        this.message = message;
        this.data = data;
    }

}
