/*
 * Default ports of the web schemes and the parsing of one configured origin ("scheme://host[:port]").
 */
package app.codec;

import app.navigation.Origin;
import app.navigation.ParsedUrl;
import app.navigation.UrlParser;

public abstract class PortDefaults {
    // 80 for http, 443 for https, -1 for any other scheme.
    public static int defaultPort(String scheme) {
        if ("http".equals(scheme)) {
            return 80;
        }
        return "https".equals(scheme) ? 443 : -1;
    }

    // An http(s) origin with a host and no path beyond "/", query or fragment; null otherwise.
    public static Origin parseOrigin(String text) {
        ParsedUrl url = UrlParser.parse(text);
        if (url == null || !(url.scheme.equals("http") || url.scheme.equals("https"))
                || !url.path.equals("/") || url.hasQuery || url.fragment != null) {
            return null;
        }
        return new Origin(url.port, url.scheme, url.host);
    }
}
