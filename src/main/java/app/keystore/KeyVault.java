/*
 * Keeps one biometric-bound AES/GCM key per namespace in the AndroidKeyStore, under the alias
 * BiometricUtils.toBioKeyName(ns), and the secret wrapped with it (ciphertext and IV, Base64) in the
 * private "bio" preferences. Every key needs a strong-biometric authentication per use and dies
 * with a new biometric enrolment; such a key is deleted when found and reported as INVALIDATED. A
 * namespace without key or stored secret reports NONE.
 */
package app.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import app.biometric.AuthOutcome;
import app.biometric.BiometricException;
import app.biometric.BiometricUtils;
import app.biometric.CipherPayload;
import app.biometric.CipherState;

import compat.VersionCompat;

import java.security.Key;
import java.security.KeyStore;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

public final class KeyVault
{
    public static final String PROVIDER = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    public final Context context;
    /** AES key size in bytes. */
    public final int keyBytes;

    public KeyVault(Context context, int keyBytes)
    {
        this.context = context;
        this.keyBytes = keyBytes;
    }

    /**
     * Makes a new key for ns (replacing any old one) and returns a cipher ready to encrypt with
     * it; the flag tells that a key now exists that a failed enrolment must remove.
     */
    public CipherState createCipher(String ns) throws Exception
    {
        String alias = BiometricUtils.toBioKeyName(ns);
        var spec = new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(keyBytes * 8)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true);
        if (Build.VERSION.SDK_INT >= 30)
            VersionCompat.requireUserAuthParams(spec);

        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER);
        generator.init(spec.build());
        Key key = generator.generateKey();

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        init(ns, cipher, Cipher.ENCRYPT_MODE, key, null);
        return new CipherState(cipher, true);
    }

    /** Returns a cipher ready to decrypt ns's stored secret, with that ciphertext. */
    public CipherPayload loadKey(String ns) throws Exception
    {
        String alias = BiometricUtils.toBioKeyName(ns);
        SharedPreferences prefs = prefs();
        String iv = prefs.getString(alias + ".iv", null);
        String data = prefs.getString(alias + ".data", null);
        Key key = keyStore().getKey(alias, null);
        if (key == null || iv == null || data == null)
            throw new BiometricException(AuthOutcome.NONE);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        init(ns, cipher, Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)));
        return new CipherPayload(cipher, Base64.decode(data, Base64.NO_WRAP));
    }

    private void init(String ns, Cipher cipher, int mode, Key key, GCMParameterSpec params) throws Exception
    {
        try
        {
            cipher.init(mode, key, params);
        }

        catch (KeyPermanentlyInvalidatedException e)
        {
            delete(ns);
            throw new BiometricException(AuthOutcome.INVALIDATED);
        }
    }

    /** Stores the secret wrapped by ns's key and the IV it was wrapped with. */
    public void saveWrappedKey(String ns, byte[] iv, byte[] wrapped) throws Exception
    {
        String alias = BiometricUtils.toBioKeyName(ns);
        boolean saved = prefs().edit()
                .putString(alias + ".iv", Base64.encodeToString(iv, Base64.NO_WRAP))
                .putString(alias + ".data", Base64.encodeToString(wrapped, Base64.NO_WRAP))
                .commit();
        if (!saved)
            throw new IllegalStateException("not saved");
    }

    /** Removes ns's key and stored secret; failures are only logged. */
    public void delete(String ns)
    {
        try
        {
            String alias = BiometricUtils.toBioKeyName(ns);
            prefs().edit().remove(alias + ".iv").remove(alias + ".data").commit();
            keyStore().deleteEntry(alias);
        }

        catch (Exception e)
        {
            Log.w("ShellBio", "delete failed: " + e.getClass().getSimpleName());
        }
    }

    /** Removes every namespace's key and stored secret; failures are only logged. */
    public void deleteAll()
    {
        try
        {
            prefs().edit().clear().commit();
            KeyStore store = keyStore();
            for (String alias : Collections.list(store.aliases()))
            {
                if (BiometricUtils.BIO_KEY_PATTERN.matches(alias))
                    store.deleteEntry(alias);
            }
        }

        catch (Exception e)
        {
            Log.w("ShellBio", "delete failed: " + e.getClass().getSimpleName());
        }
    }

    private static KeyStore keyStore() throws Exception
    {
        KeyStore store = KeyStore.getInstance(PROVIDER);
        store.load(null);
        return store;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("bio", Context.MODE_PRIVATE);
    }
}
