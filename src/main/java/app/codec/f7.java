/*
 * A decoded data: URL: d is its MIME type and e its bytes. b parses "data:[type][;base64],payload" and
 * gives null for anything else.
 */
package app.codec;

import java.util.Base64;
import java.util.Locale;

import app.navigation.UrlDecoder;

public final class f7 {
    public final String d;
    public final byte[] e;

    public f7(String mime, byte[] data) {
        this.d = mime;
        this.e = data;
    }

    public static f7 b(String url) {
        if (url == null || !url.regionMatches(true, 0, "data:", 0, 5)) {
            return null;
        }
        int comma = url.indexOf(',');
        if (comma < 0) {
            return null;
        }
        String header = url.substring(5, comma);
        boolean base64 = header.toLowerCase(Locale.ROOT).endsWith(";base64");
        if (base64) {
            header = header.substring(0, header.length() - 7);
        }
        int semicolon = header.indexOf(';');
        String mime = (semicolon >= 0 ? header.substring(0, semicolon) : header).trim().toLowerCase(Locale.ROOT);
        if (mime.isEmpty()) {
            mime = "text/plain";
        }
        String payload = url.substring(comma + 1);
        try {
            byte[] data = base64 ? Base64.getMimeDecoder().decode(UrlDecoder.decode(payload, null, 6))
                    : UrlDecoder.decodeToBytes(payload, false);
            return new f7(mime, data);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
