/*
 * Stand-in for androidx.webkit's WebViewFeature.isFeatureSupported: only WEB_MESSAGE_LISTENER, which the
 * a1.f_2 replacement provides over addJavascriptInterface, is supported; every other feature answers false.
 */
package a;

public final class a_2 {
    public static boolean a(String feature) {
        return "WEB_MESSAGE_LISTENER".equals(feature);
    }
}
