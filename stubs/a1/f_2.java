/*
 * Stand-in for androidx.webkit's WebViewCompat as MainActivity uses it.
 * a() replaces addWebMessageListener over the platform addJavascriptInterface: the page calls
 * ReworkApp.postMessage(json, window === window.top). The platform tells nothing of the calling frame, so the
 * source origin is the main frame's (the WebView's URL) and the main-frame flag is the page's own answer; a
 * message is handed to NativeBridge.onPostMessage on the main thread when that origin is one of the allowed
 * origins. The reply proxy posts into the page through evaluateJavascript, calling
 * window.__reworkReceive(json) while the main frame is still on that origin.
 * b() (document-start scripts) has no platform equivalent and is unsupported.
 */
package a1;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syladex.safety.bridge.NativeBridge;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import webmessage.WebMessage;
import webmessagecore.ReplyProxyImpl;
import webmessagecore.WebFeature;

public final class f_2 {
    public static void a(WebView view, Set<String> allowedOrigins, NativeBridge bridge) {
        view.addJavascriptInterface(new PageEndpoint(view, allowedOrigins, bridge), NativeBridge.OBJECT_NAME);
    }

    public static b1.r_2 b(WebView view) {
        throw WebFeature.unsupportedOperation();
    }

    // scheme://host[:port] of a URL, or null when it has none
    static String originOf(String url) {
        Uri uri = url != null ? Uri.parse(url) : null;
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
    }

    public static final class PageEndpoint {
        private final WebView view;
        private final Set<String> allowedOrigins;
        private final NativeBridge bridge;
        private final Handler main = new Handler(Looper.getMainLooper());

        PageEndpoint(WebView view, Set<String> allowedOrigins, NativeBridge bridge) {
            this.view = view;
            this.allowedOrigins = allowedOrigins;
            this.bridge = bridge;
        }

        @JavascriptInterface
        public void postMessage(String message, boolean isTopFrame) {
            main.post(() -> {
                String origin = originOf(view.getUrl());
                if (origin == null || !allowedOrigins.contains(origin)) {
                    return;
                }
                ReplyProxyImpl proxy = new ReplyProxyImpl(reply -> {
                    if (!origin.equals(originOf(view.getUrl()))) {
                        throw new IllegalStateException("the page has left " + origin);
                    }
                    view.evaluateJavascript("window.__reworkReceive&&window.__reworkReceive(" + JSONObject.quote(reply) + ")", null);
                });
                try {
                    bridge.onPostMessage(view, new WebMessage(message), Uri.parse(origin), isTopFrame, proxy);
                } catch (JSONException e) {
                    // a reply that cannot be built is dropped, as a listener exception would be
                }
            });
        }
    }
}
