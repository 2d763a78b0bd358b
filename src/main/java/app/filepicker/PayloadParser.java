/*
 * Turns a page save request into either a DataResult or an ErrorResult, and builds the error JSON
 * sent back to the page. parseDownload checks in a fixed order: data must be a string, and name,
 * if present, must be a string. The mime must then map onto one of the six allow-listed types.
 * Last, the base64 text is bounded, character-checked, decoded and bounded again. The first
 * failing check decides the error code.
 */
package app.filepicker;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import app.codec.BaseResult;
import app.download.MimeTypes;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Parses and validates an incoming save payload. The MIME type is checked before
 * the data: an unknown or missing mime rejects with TYPE, an oversized payload
 * with TOO_LARGE, and malformed base64 with INVALID.
 *
 * - Mime is normalized, known aliases are mapped, and only allow-listed types pass.
 * - The file name comes from the optional "name", else "download", with an
 *   extension for the mime.
 */
public abstract class PayloadParser {
    /**
     * Allow-list of accepted mimes and the extension used for each.
     */
    public static final LinkedHashMap<String, String> mimeToExtension;
    public static final Object mimeAliases;

    static {
        Pair[] entries = {new Pair("application/pdf", "pdf"), new Pair("text/csv", "csv"),
                new Pair("application/json", "json"), new Pair("text/plain", "txt"),
                new Pair("image/png", "png"), new Pair("image/jpeg", "jpg")};
        LinkedHashMap<String, String> map = new LinkedHashMap<>(MapsKt.mapCapacity(6));
        MapsKt.putAll(map, entries);
        mimeToExtension = map;
        // image/jpg and image/pjpeg are accepted as image/jpeg.
        mimeAliases = MapsKt.mapOf(
                new Pair("image/jpg", "image/jpeg"),
                new Pair("image/pjpeg", "image/jpeg"));
    }

    /**
     * For BUSY this yields {"ok":false,"error":"busy"}.
     */
    public static JSONObject errorJson(ErrorCode errorCode) {
        try {
            JSONObject put = new JSONObject()
                    .put("ok", false)
                    .put("error", errorCode.code);
            return put;
        } catch (JSONException e) {
            // The checked exception is rethrown unchecked, so the method needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    public static BaseResult parseDownload(JSONObject payload) {
        Object rawData = payload.opt("data");
        String b64 = (rawData instanceof String) ? (String) rawData : null;
        ErrorCode invalid = ErrorCode.INVALID;
        if (b64 == null) { // missing/non-string data
            return new ErrorResult(invalid);
        }
        // `name` may be absent or null; if present it must be a string.
        Object rawName = payload.opt("name");
        // JSONObject.NULL counts as absent; a number or object name is INVALID.
        if (rawName != null && !rawName.equals(JSONObject.NULL) && !(rawName instanceof String)) {
            return new ErrorResult(invalid);
        }
        // Normalize the mime, map known aliases, and accept only allow-listed types.
        Object rawMime = payload.opt("mime");
        String mime = rawMime instanceof String ? (String) rawMime : null;
        String docMime;
        if (mime != null) {
            docMime = MimeTypes.normalize(mime);
            // Example: "image/jpg" maps to "image/jpeg" and passes, while "image/gif" has no alias
            // and is not a key, so it becomes null and yields TYPE.
            String alias = (String) ((Map) mimeAliases).get(docMime);
            if (alias != null) {
                docMime = alias;
            }
            if (!mimeToExtension.containsKey(docMime)) {
                docMime = null;
            }
        } else {
            docMime = null;
        }
        if (docMime == null) { // missing or non-allow-listed mime
            return new ErrorResult(ErrorCode.TYPE);
        }
        // Size cap on the base64 text before decoding.
        if (b64.length() > MAX_BASE64_LEN) {
            return new ErrorResult(ErrorCode.TOO_LARGE);
        }
        // Skip up to two trailing '=' so that padded and unpadded input are both checked.
        int end = b64.length();
        int padded = 0;
        for (; end > 0 && padded < 2 && b64.charAt(end - 1) == '='; end--, padded++) {}
        // Everything before the padding must be a Base64 character.
        for (int i = 0; i < end; ++i) {
            char c = b64.charAt(i);
            // The ranges are A–Z, a–z and 0–9, each bounded by the next character exclusively;
            // URL-safe '-' and '_' and whitespace are rejected.
            boolean ok = ('A' <= c && c < '[') || ('a' <= c && c < '{') || ('0' <= c && c < ':') || c == '+' || c == '/';
            if (!ok) return new ErrorResult(invalid); // malformed base64
        }
        byte[] bytes;
        try {
            // The character test does not check length, so input such as "Q" still reaches the
            // decoder, which throws and yields INVALID.
            bytes = Base64.getDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return new ErrorResult(invalid);
        }
        // Size cap on the decoded bytes.
        if (bytes.length > MAX_FILE_BYTES) {
            // Unpadded text at the cap decodes to 699,051 × 3 = 2,097,153 bytes, so this check
            // catches the one byte the text bound lets through.
            return new ErrorResult(ErrorCode.TOO_LARGE);
        }
        String rawNameStr = rawName instanceof String ? (String) rawName : null;
        // A string name is cut to MAX_NAME_LEN characters, then MimeTypes applies the
        // "download" default and an extension for docMime.
        String fileName = MimeTypes.withExtension(MimeTypes.nameOrDefault(rawNameStr != null
                             ? StringsKt.take(rawNameStr, MAX_NAME_LEN)
                             : null, "download"), docMime);
        return new DataResult(bytes, fileName, docMime);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the Throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * 2 × 1024 × 1024 bytes.
     */
    public static final int MAX_FILE_BYTES = 2_097_152;

    public static final int MAX_NAME_LEN = 1024;

    /**
     * 4 × ceil(2,097,152 / 3) = 4 × 699,051 = 2,796,204, the base64 length of a file of the
     * largest allowed size.
     */
    private static final int MAX_BASE64_LEN = 2_796_204;
}
