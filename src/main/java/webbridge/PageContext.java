/*
 * The paths of the page that sent a bridge message (url) and of the page loaded in the WebView (loadedUrl);
 * EMPTY when the sender maps to no path.
 */
package webbridge;

public final class PageContext {
    public static final PageContext EMPTY = new PageContext(null, null);

    public final String url;
    public final String loadedUrl;

    public PageContext(String url, String loadedUrl) {
        this.url = url;
        this.loadedUrl = loadedUrl;
    }
}
