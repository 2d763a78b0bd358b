/*
 * The classification of a URL that the WebView may load as it is.
 */
package app.navigation;

import app.codec.UrlClassification;

public final class Allowed extends UrlClassification {
    public static final Allowed INSTANCE = new Allowed();

    private Allowed() {
    }

    @Override
    public final String toString() {
        return "Allowed";
    }
}
