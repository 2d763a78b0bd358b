/*
 * Stand-in for androidx.webkit's WebViewFeatureInternal: the web-message listener, which a1.f_2 provides, is
 * supported; algorithmic darkening and document-start scripts are not. unsupportedOperation() is the error
 * thrown for an unsupported feature.
 */
package webmessagecore;

public final class WebFeature {
    public static final WebFeature MESSAGE_LISTENER = new WebFeature(true);
    public static final WebFeature ALGORITHMIC_DARKENING = new WebFeature(false);
    public static final WebFeature DOCUMENT_START_SCRIPT = new WebFeature(false);

    private final boolean supported;

    private WebFeature(boolean supported) {
        this.supported = supported;
    }

    public boolean isSupportedByWebView() {
        return supported;
    }

    public static UnsupportedOperationException unsupportedOperation() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
