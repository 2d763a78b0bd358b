/*
 * Stand-in for the device's AndroidKeyStore JCA provider: a software provider under that name whose
 * KeyGenerator ("AES", initialised with a KeyGenParameterSpec) makes plain AES keys kept in memory under
 * the spec's alias, and whose KeyStore lists, returns and deletes them. It enforces no user
 * authentication. install() (re)registers a fresh, empty one; the start and the tests call it.
 */
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class SoftAndroidKeyStore extends Provider {
    final Map<String, SecretKey> keys = new ConcurrentHashMap<>();

    private SoftAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "software stand-in for the device key store");
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override public Object newInstance(Object parameter) {
                return new Store(keys);
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override public Object newInstance(Object parameter) {
                return new Generator(keys);
            }
        });
    }

    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new SoftAndroidKeyStore());
    }

    static final class Generator extends KeyGeneratorSpi {
        final Map<String, SecretKey> keys;
        KeyGenParameterSpec spec;

        Generator(Map<String, SecretKey> keys) {
            this.keys = keys;
        }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
        }

        @Override protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override protected void engineInit(int keySize, SecureRandom random) {
            engineInit(random);
        }

        @Override protected SecretKey engineGenerateKey() {
            // A spec with setKeySize(256) gives 32 bytes; an unset size (not above 0) also gives
            // 32 bytes, where AndroidKeyStore makes 128-bit AES keys by default.
            byte[] raw = new byte[spec.getKeySize() > 0 ? spec.getKeySize() / 8 : 32];
            new SecureRandom().nextBytes(raw);
            // A plain SecretKeySpec, so its bytes are readable and any cipher mode or purpose
            // works; AndroidKeyStore keys return null from getEncoded and are limited to the
            // spec's purposes, block modes and paddings.
            SecretKey key = new SecretKeySpec(raw, "AES");
            keys.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    static final class Store extends KeyStoreSpi {
        final Map<String, SecretKey> keys;

        Store(Map<String, SecretKey> keys) {
            this.keys = keys;
        }

        @Override public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            keys.put(alias, (SecretKey) key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineDeleteEntry(String alias) { keys.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
        @Override public int engineSize() { return keys.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Both ignore their arguments; AndroidKeyStore rejects a non-null load stream and throws
         * on store.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
