/*
 * Pairs a cipher with a byte array; both fields are final, and the array is stored without
 * copying.
 */
package app.biometric;

import javax.crypto.Cipher;

/** A cipher together with a byte payload. */
public final class CipherPayload
{
    public final Cipher cipher;
    public final byte[] data;

    public CipherPayload(Cipher cipher, byte[] data)
    {
        this.cipher = cipher;
        this.data = data;
    }
}
