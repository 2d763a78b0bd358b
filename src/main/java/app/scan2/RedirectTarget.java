/*
 * An alternate destination for the error screen: the url to open and the label resource of its button.
 */
package app.scan2;

public final class RedirectTarget {
    public final String url;
    public final int labelRes;

    public RedirectTarget(String url, int labelRes) {
        this.url = url;
        this.labelRes = labelRes;
    }
}
