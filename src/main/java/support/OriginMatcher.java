/*
 * Maps a URL to its path when the first configured origin it matches is the given source origin.
 */
package support;

import app.navigation.Origin;
import app.navigation.ParsedUrl;
import app.navigation.UrlParser;

import java.util.List;

public final class OriginMatcher {
    public static String pathOf(String url, List<Origin> origins, String source) {
        ParsedUrl parsed = url != null ? UrlParser.parse(url) : null;
        if (parsed == null) {
            return null;
        }
        for (Origin origin : origins) {
            if (origin.matches(parsed)) {
                return origin.baseUrl.equals(source) ? parsed.path : null;
            }
        }
        return null;
    }
}
