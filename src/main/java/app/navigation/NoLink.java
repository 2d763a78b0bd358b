/*
 * A redirect that leads nowhere usable (unparsable, or not http/https).
 */
package app.navigation;

import app.codec.UrlResolution;

public final class NoLink extends UrlResolution {
    public static final NoLink INSTANCE = new NoLink();

    private NoLink() {
    }

    @Override
    public final String toString() {
        return "NoLink";
    }
}
