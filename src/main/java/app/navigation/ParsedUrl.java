/*
 * Immutable value holding the split parts of a URL, with equals, hashCode and toString over all
 * seven fields. hasQuery is kept apart from query so an empty query after "?" can be told from no
 * query at all; UrlPolicy uses it to decide whether to append "?" when rebuilding a rewritten URL.
 */
package app.navigation;

import java.util.Objects;

public final class ParsedUrl {
    public final String fragment;
    public final boolean hasQuery;
    public final String host;
    public final String path;
    public final int port;
    public final String query;
    public final String scheme;

    public ParsedUrl(String scheme, String host, int port, String path, String query, String fragment, boolean hasQuery) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.query = query;
        this.fragment = fragment;
        this.hasQuery = hasQuery;
    }

    @Override
    public final String toString() {
        return "Parsed(scheme=" + this.scheme + ", host=" + this.host + ", port=" + this.port + ", path=" + this.path + ", query=" + this.query + ", fragment=" + this.fragment + ", hasQuery=" + this.hasQuery + ")";
    }

    @Override
    public final int hashCode() {
        // Each field is folded in order with a factor of 31; fragment is the only field
        // null-checked here and contributes 0 when null.
        int result = (((((((((this.scheme.hashCode() * 31) + this.host.hashCode()) * 31) + Integer.hashCode(this.port)) * 31) + this.path.hashCode()) * 31) + this.query.hashCode()) * 31) + (this.fragment == null ? 0 : this.fragment.hashCode());
        return (result * 31) + Boolean.hashCode(this.hasQuery);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParsedUrl)) {
            return false;
        }
        ParsedUrl that = (ParsedUrl) other;
        // Objects.equals lets a null fragment equal only another null fragment, matching the hash
        // rule above.
        if (!Objects.equals(this.scheme, that.scheme) || !Objects.equals(this.host, that.host) || this.port != that.port || !Objects.equals(this.path, that.path) || !Objects.equals(this.query, that.query) || !Objects.equals(this.fragment, that.fragment) || this.hasQuery != that.hasQuery) {
            return false;
        }
        return true;
    }

}
