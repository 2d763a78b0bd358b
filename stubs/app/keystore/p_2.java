/*
 * Stand-in for androidx.webkit's WebViewGlueCommunicator: a.d is the WebView APK's converter, which the
 * platform does not offer (null here; the features that would use it answer false).
 */
package app.keystore;

public final class p_2 {
    public static final p_2 a = new p_2();

    public final Object d = null;
}
