/*
 * Turns the url carried by a push message into one the notification may open: trimmed, and only
 * http(s); anything else, blank or missing gives null.
 */
package urls;

import app.navigation.UrlParser;

public final class UrlNormalizer {
    private UrlNormalizer() {
    }

    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        String scheme = UrlParser.getScheme(trimmed);
        return "https".equals(scheme) || "http".equals(scheme) ? trimmed : null;
    }
}
