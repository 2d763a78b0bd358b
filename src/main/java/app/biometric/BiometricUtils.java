/*
 * Validation patterns and helpers for biometric keys: toBioKeyName derives a key alias from an id,
 * and errorJson wraps an AuthOutcome in a JSON error object.
 */
package app.biometric;

import androidx.activity.l0_2;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.text.Regex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BiometricUtils {

    /**
     * Ids are 1 to 128 letters, digits, underscores or hyphens.
     */
    public static final Regex ID_PATTERN = new Regex("^[A-Za-z0-9_-]{1,128}$");
    public static final Regex BASE64_PATTERN = new Regex("^[A-Za-z0-9+/]+={0,2}$");

    /**
     * Builds the key alias for the given id: "bio-" followed by the joined
     * SHA-256 digest bytes.
     *
     * @param keyid Key ID.
     * @return the key alias.
     * @throws NoSuchAlgorithmException if the hash algorithm is not available.
     */
    public static String toBioKeyName(String keyid) throws NoSuchAlgorithmException {

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] digestBytes = digest.digest(keyid.getBytes(Charsets.UTF_8));
        String hexString = ArraysKt.joinToString(digestBytes, "", "", "", -1, "...", (Function1) new l0_2(2));
        return "bio-" + hexString;

    }

    /**
     * The expected alias shape is "bio-" plus 64 lowercase hex digits, two per byte of a 32-byte
     * SHA-256 digest.
     */
    public static final Regex BIO_KEY_PATTERN = new Regex("^bio-[0-9a-f]{64}$");

    public static JSONObject errorJson(AuthOutcome error) {
        try {
            return new JSONObject().put("error", error.value);
        } catch (JSONException e) {
            // JSONObject.put throws only for a null name, and this fixed key is never null, so
            // rethrow just keeps JSONException out of the signature.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast a no-op, so the exception leaves unchanged; the RuntimeException
        // return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
