/*
 * Stand-in for androidx.webkit's WebViewFeatureInternal as NativeBridge reads it: the web-message listener,
 * which a1.f_2 provides, is supported.
 */
package webmessagecore;

public final class WebFeature {
    public static final WebFeature MESSAGE_LISTENER = new WebFeature();

    public boolean isSupportedByWebView() {
        return true;
    }

    public static UnsupportedOperationException unsupportedOperation() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
