/*
 * Delayed work of the shell activity: 0 reads the page's colours again after a night-mode switch, so
 * the bars follow the page's new scheme; 1 marks the first page ready (the splash screen's fail-safe).
 */
package shell;

import android.webkit.WebView;

import app.theme.ThemeColorCallback;

import com.syladex.safety.MainActivity;
import com.syladex.safety.web.ShellWebViewClient;

public final class DelayedRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DelayedRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            activity.browserReady = true;
            return;
        }
        WebView view = activity.webView;
        if (view != null && activity.errorUrl == null) {
            view.evaluateJavascript(ShellWebViewClient.THEME_COLORS_SCRIPT, new ThemeColorCallback(activity));
        }
    }
}
