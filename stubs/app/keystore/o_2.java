/*
 * Stand-in for androidx.webkit's WebViewFeatureInternal as MainActivity reads it: j (ALGORITHMIC_DARKENING)
 * and m (DOCUMENT_START_SCRIPT) are not supported here; a() is the error thrown for an unsupported feature.
 */
package app.keystore;

public final class o_2 {
    public static final o_2 j = new o_2();
    public static final o_2 m = new o_2();

    public boolean b() {
        return false;
    }

    public static UnsupportedOperationException a() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
