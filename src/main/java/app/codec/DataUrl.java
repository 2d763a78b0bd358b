/*
 * A decoded data: URL: its MIME type and its bytes. parse reads "data:[type][;base64],payload" and
 * gives null for anything else.
 */
package app.codec;

import java.util.Base64;
import java.util.Locale;

import app.navigation.UrlDecoder;

public final class DataUrl {
    public final String mimeType;
    public final byte[] bytes;

    public DataUrl(String mime, byte[] data) {
        this.mimeType = mime;
        this.bytes = data;
    }

    public static DataUrl parse(String url) {
        // The prefix check ignores case, so "DATA:" is accepted.
        if (url == null || !url.regionMatches(true, 0, "data:", 0, 5)) {
            return null;
        }
        int comma = url.indexOf(',');
        if (comma < 0) {
            return null;
        }
        String header = url.substring(5, comma);
        // For "data:image/png;base64,..." the header "image/png;base64" sets base64 and is cut to
        // "image/png".
        boolean base64 = header.toLowerCase(Locale.ROOT).endsWith(";base64");
        if (base64) {
            header = header.substring(0, header.length() - 7);
        }
        int semicolon = header.indexOf(';');
        // Parameters after the first ';', such as ";charset=utf-8", are dropped and the type is
        // lower-cased; an empty type becomes text/plain.
        String mime = (semicolon >= 0 ? header.substring(0, semicolon) : header).trim().toLowerCase(Locale.ROOT);
        if (mime.isEmpty()) {
            mime = "text/plain";
        }
        String payload = url.substring(comma + 1);
        try {
            byte[] data = base64 ? Base64.getMimeDecoder().decode(UrlDecoder.decode(payload, null, 6))
                    : UrlDecoder.decodeToBytes(payload, false);
            return new DataUrl(mime, data);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
