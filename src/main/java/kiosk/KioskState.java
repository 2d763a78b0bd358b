/*
 * Holds the mutable kiosk flags that KioskPlugin and PinningWatcher share, and decides whether a
 * URL is an onsite page. That needs a host matching an allowlist origin plus an /onsite path.
 */
package kiosk;

import app.navigation.Origin;
import app.navigation.UrlParser;

import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

public final class KioskState {
    public final Supplier<Set<Origin>> allowlist;
    public String currentUrl;
    public boolean keepAwake;
    public boolean backGuard;
    public boolean busy;
    public boolean pinnedByPage;

    public KioskState(Supplier<Set<Origin>> allowlist) {
        this.allowlist = allowlist;
    }

    public boolean getPinnedByPage() {
        return this.pinnedByPage;
    }

    public String getCurrentUrl() {
        return this.currentUrl;
    }

    public boolean isOnsiteUrl(String url) {
        if (url == null) return false;

        var parsed = UrlParser.parse(url);
        if (parsed == null) return false;

        var allowlist = this.allowlist.get();
        boolean allowed = false;
        for (var origin : allowlist) {
            if (!origin.matches(parsed)) continue;
            allowed = true;
            break;
        }
        if (!allowed) return false;

        // Example: /onsite and /onsite/tasks pass, while /onsite-old and /Onsite fail. Null or
        // unparsable URLs fail before the allowlist is read.
        var path = parsed.path;
        if (Objects.equals(path, "/onsite")) return true;
        return path.startsWith("/onsite/");
    }
}
