/*
 * Pairs a cipher with a boolean flag; the constructor sets both final fields once.
 */
package app.biometric;

import javax.crypto.Cipher;

/** A cipher together with a flag. */
public final class CipherState
{
    public final Cipher cipher;
    public final boolean enabled;

    public CipherState(Cipher cipher, boolean enabled)
    {
        this.cipher = cipher;
        this.enabled = enabled;
    }
}
