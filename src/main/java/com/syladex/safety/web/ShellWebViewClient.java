/*
 * Decides how the shell WebView reacts to navigation, load failures, certificate errors and
 * renderer death, keeping no state of its own. Every callback casts host to MainActivity and reads
 * or writes that activity's fields, such as currentUrl, navigationUrl, errorUrl, savedUrl and
 * logoutTime. A load normally passes through shouldOverrideUrlLoading, then onPageStarted,
 * onPageCommitVisible and onPageFinished, and the error callbacks can raise an error screen along
 * the way. Page start and finish also run the activity's page listeners and, where document-start
 * scripts are unsupported, inject the bridge script by hand.
 */
package com.syladex.safety.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;
import com.syladex.safety.bridge.NativeBridge;

import app.theme.ThemeColorCallback;

import app.scan2.ListenerDispatcher;
import app.scan2.PageListener;

import kotlin.text.StringsKt;

import app.navigation.ParsedUrl;
import app.navigation.ShellHost;
import app.navigation.UrlParser;

/**
 * The page-lifecycle and navigation rules for the shell WebView: SSL behaviour, main-frame
 * error routing, render-process recovery, and URL routing. State and side effects live in
 * {@link MainActivity}, reached through {@link #host} (the {@link ShellHost} interface).
 */
public final class ShellWebViewClient extends WebViewClient {
    /**
     * Every callback casts this to MainActivity, so any other ShellHost would make each callback
     * throw ClassCastException.
     */
    private final ShellHost host;
    /**
     * Reads the page's [top, body] background colours; see onPageFinished.
     */
    public static final String THEME_COLORS_SCRIPT = "(function(){try{var bg=function(e){var c=e?getComputedStyle(e).backgroundColor:'';return(!c||c==='transparent'||/rgba\\(.*,\\s*0\\)$/.test(c))?'':c};var b=bg(document.body)||bg(document.documentElement);var t=bg(document.querySelector('header.nav,.nav,header'))||b;return[t,b];}catch(e){return null}})()";

    public ShellWebViewClient(ShellHost host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Main-frame failures only, routed by error class — a sub-resource (image/font/XHR)
        // failing must never replace the page with an error screen.
        if (request.isForMainFrame()) {
            String url = request.getUrl().toString();
            int errorCode = error.getErrorCode();
            // The load is over, so the page counts as ready (the splash ends) even for schemes
            // that get no error screen below.
            MainActivity activity = (MainActivity) host;
            activity.browserReady = true;
            String scheme = UrlParser.getScheme(url);
            if ("https".equals(scheme) || "http".equals(scheme)) {
                // Host lookup, connect and timeout failures count as offline and get the offline
                // title with the offline flag set; any other code, for example ERROR_BAD_URL, gets
                // the generic title.
                boolean offline = errorCode == ERROR_HOST_LOOKUP
                        || errorCode == ERROR_CONNECT
                        || errorCode == ERROR_TIMEOUT;
                activity.showError(url, offline ? R.string.error_offline_title : R.string.error_generic_title, offline);
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // A main-frame HTTP 5xx goes to the server-error screen instead of the host's raw
        // error page.
        if (request.isForMainFrame() && errorResponse.getStatusCode() >= 500) {
            String url = request.getUrl().toString();
            MainActivity activity = (MainActivity) host;
            activity.showError(url, R.string.error_server_title, false);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Invalid certificates are never accepted; an error screen is shown only when the
        // failing URL is the page being loaded or shown.
        handler.cancel();
        String url = error.getUrl();
        if (url == null) {
            url = "";
        }
        MainActivity activity = (MainActivity) host;
        if (url.length() > 0) {
            // Checks first the URL in flight, which shouldOverrideUrlLoading records in
            // currentUrl, then the URL the live WebView reports; a failure on any other URL, such
            // as a sub-resource host, is cancelled with no screen.
            if (!url.equals(activity.currentUrl)) {
                WebView webView = activity.webView;
                if (!url.equals(webView != null ? webView.getUrl() : null)) {
                    return;
                }
            }
            activity.showError(url, R.string.error_generic_title, false);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels the navigation, so a missing URI or URL is blocked.
        Uri uri = request.getUrl();
        if (uri == null) {
            return true;
        }
        String url = uri.toString();
        if (url == null) {
            return true;
        }
        if (request.isForMainFrame()) {
            MainActivity activity = (MainActivity) host;
            // A URL the shell itself asked to load passes once without routing.
            if (url.equals(activity.navigationUrl)) {
                // Clearing navigationUrl makes the pass single-use, so a later navigation to the
                // same URL goes through routeUrl; currentUrl lets onReceivedSslError match this
                // load.
                activity.navigationUrl = null;
                activity.currentUrl = url;
                return false;
            }
            // The router's boolean is returned as-is as the override decision.
            return activity.routeUrl(url, true);
        }
        // Sub-frames may load only web, data, blob and about URLs.
        String scheme = UrlParser.getScheme(url);
        if (scheme == null) {
            return true;
        }
        switch (scheme) {
            case "about":
            case "data":
            case "blob":
            case "http":
            case "https":
                return false;
            default:
                return true;
        }
    }

    /** A renderer process died. If it was ours, drop the dead view, mount a fresh one and
     * reload the last URL. The URL is captured before teardown. Returns true ("handled")
     * so the host app survives. */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        boolean didCrash = detail.didCrash();
        MainActivity activity = (MainActivity) host;
        // Only the activity's current WebView is rebuilt; a callback for any other view is still
        // reported handled but changes nothing.
        if (view == activity.webView) {
            Log.w("ReworkShell", "renderer gone (crashed=" + didCrash + "), recreating the WebView");
            // savedUrl is set only in onPageFinished for allowed URLs, so recovery reloads the last
            // finished allowed page, or home if none has finished.
            String url = activity.savedUrl;
            if (url == null) {
                url = activity.getStartUrl();
            }
            activity.destroyWebView();
            if (activity.setupWebView()) {
                activity.loadUrl(url);
            } else {
                activity.showWebViewMissingError();
            }
        }
        return true;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        MainActivity activity = (MainActivity) host;
        activity.browserReady = true;
        String errorUrl = activity.errorUrl;
        // An error screen stays up while the error URL itself commits and is dismissed once any
        // other page becomes visible.
        if (errorUrl != null && !url.equals(errorUrl)) {
            activity.hideError();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MainActivity activity = (MainActivity) host;
        activity.progressBar.setVisibility(View.VISIBLE);
        NativeBridge bridge = activity.nativeBridge;
        if (bridge != null) {
            bridge.onPageStarted(url);
        }
        // Without document-start support the bridge script is injected here and again in
        // onPageFinished, only for URLs the policy allows.
        if (!activity.documentStartScriptActive && activity.urlPolicy.hasOrigin(url)) {
            WebView webView = activity.webView;
            if (webView != null) {
                webView.evaluateJavascript(activity.bridgeScript, null);
            }
        }
        ListenerDispatcher dispatcher = activity.interceptorRegistry;
        // Each listener runs in its own try block, so one that throws is reported under its name
        // plus the callback name and the rest still run.
        for (PageListener listener : dispatcher.listeners) {
            try {
                listener.onPageStarted(url);
            } catch (Exception e) {
                dispatcher.logger.invoke(listener.getName() + ".onPageStarted", e);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        MainActivity activity = (MainActivity) host;
        activity.progressBar.setVisibility(View.GONE);
        activity.browserReady = true;
        String errorUrl = activity.errorUrl;
        if (errorUrl != null && !url.equals(errorUrl)) {
            activity.hideError();
        }
        // savedUrl, history handling and theme colours are skipped for disallowed URLs and for the
        // error URL, so renderer recovery never reloads the error page.
        if (activity.urlPolicy.hasOrigin(url) && !url.equals(activity.errorUrl)) {
            activity.savedUrl = url;
            if (!activity.documentStartScriptActive) {
                WebView webView = activity.webView;
                if (webView != null) {
                    webView.evaluateJavascript(activity.bridgeScript, null);
                }
            }
            ListenerDispatcher dispatcher = activity.interceptorRegistry;
            for (PageListener listener : dispatcher.listeners) {
                try {
                    listener.onPageFinished(url);
                } catch (Exception e) {
                    dispatcher.logger.invoke(listener.getName() + ".onPageFinished", e);
                }
            }
            ParsedUrl parsed = UrlParser.parse(url);
            // Trailing slashes are trimmed, so "/login/" matches "/login" and the root "/" becomes
            // empty; an unparsable URL also counts as empty.
            String path = parsed != null ? StringsKt.trimEnd(parsed.path, '/') : null;
            if (path == null) {
                path = "";
            }
            // Example: logoutTime 100000 and now 130000 gives 30000 < 60000, so recent; at 170000
            // the gap is 70000 and it is not. Zero means no logout recorded.
            boolean recentLogout = activity.logoutTime != 0L
                    && SystemClock.elapsedRealtime() - activity.logoutTime < 60000L;
            // Landing on /login, or on the root within a minute of logoutTime, clears the
            // back history.
            if (path.equals("/login") || (recentLogout && path.length() == 0)) {
                WebView webView = activity.webView;
                if (webView != null) {
                    webView.clearHistory();
                }
                // logoutTime is reset after clearing and also once the minute has passed, so each
                // recorded logout clears history at most once.
                activity.logoutTime = 0L;
            } else if (!recentLogout) {
                activity.logoutTime = 0L;
            }
            // Reads the header and body background colours of the page.
            WebView webView = activity.webView;
            if (webView != null) {
                // Transparent and zero-alpha colours count as empty; the body colour falls back to
                // the root element's, the top colour comes from the first header or nav match and
                // falls back to the body, and the result is [top, body], or null if the script
                // throws.
                webView.evaluateJavascript(THEME_COLORS_SCRIPT,
                        new ThemeColorCallback(activity));
            }
        }
    }
}
