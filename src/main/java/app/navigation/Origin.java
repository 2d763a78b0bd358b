/*
 * Holds one allowed origin as scheme, host and port plus a base URL built once in the constructor;
 * that base URL alone drives equality, hashing and toString, so two origins with the same string
 * count as the same. matches tests a ParsedUrl by exact scheme and host and by effective port,
 * where -1 stands for PortDefaults' default for the scheme. The constructor also fills
 * hostAliases, the extra host strings UrlPolicy accepts when rewriting a URL onto this origin.
 */
package app.navigation;

import androidx.datastore.preferences.protobuf.f_2;

import java.util.Objects;
import java.util.Set;

import app.codec.PortDefaults;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;

public final class Origin {
    public final String baseUrl;
    public final Set<String> hostAliases;
    public final String host;
    public final int port;
    public final String scheme;

    public Origin(int port, String scheme, String host) {
        Set singleton;
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.baseUrl = port == -1 ? scheme + "://" + host : scheme + "://" + host + ":" + port;
        // Bracketed hosts and hosts matching hostValidator get no alias.
        if (host.equals("")) {
            singleton = SetsKt.setOf("localhost");
        } else if (host.equals("localhost")) {
            singleton = SetsKt.setOf("");
        } else if (host.startsWith("[") || hostValidator.matches(host)) {
            singleton = SetsKt.emptySet();
        } else {
            singleton = SetsKt.setOf("" + host);
        }
        this.hostAliases = singleton;
    }

    public final boolean matches(ParsedUrl url) {
        return url.scheme.equals(this.scheme) && url.host.equals(this.host)
                && (url.port == -1 ? PortDefaults.defaultPort(url.scheme) : url.port)
                == (this.port == -1 ? PortDefaults.defaultPort(this.scheme) : this.port);
    }

    public final String resolvePath(String path) {
        // Only a single leading slash passes: "/a" is joined to baseUrl, while "a", "" and "//a"
        // throw IllegalArgumentException.
        if (!path.startsWith("/") || path.startsWith("//")) {
            String baseUrl = "not a path: ".concat(path);
            throw new IllegalArgumentException(baseUrl.toString());
        }
        return f_2.e(this.baseUrl, path);
    }

    @Override
    public final int hashCode() {
        return this.baseUrl.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Origin && Objects.equals(((Origin) other).baseUrl, this.baseUrl);
    }

    @Override
    public final String toString() {
        return this.baseUrl;
    }

    public static final Regex hostValidator = new Regex("");
    public static final Regex hostPattern = new Regex("");
    public static final Set localHosts = SetsKt.setOf(new String[]{"", "localhost", "[::1]"});
}
