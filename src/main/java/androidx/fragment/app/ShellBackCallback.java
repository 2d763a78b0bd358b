/*
 * MainActivity's back callback (an OnBackPressedCallback with the app's handling merged in): a =
 * enabled, b = its cancellables, c = the dispatcher's enabled-changed hook. A back press goes first to
 * the plugins' onBack hooks (the first that returns true consumes it), then to the WebView's history,
 * and otherwise leaves through MainActivity.toggleBackCallback.
 */
package androidx.fragment.app;

import android.webkit.WebView;

import androidx.activity.d_2;

import app.runtime.BoundFunction;
import app.scan2.ListenerDispatcher;
import app.scan2.MessageDispatcher;
import app.scan2.PageListener;

import com.syladex.safety.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ShellBackCallback {
    public boolean a;
    public final CopyOnWriteArrayList<d_2> b = new CopyOnWriteArrayList<>();
    public BoundFunction c;
    public final MainActivity d;

    public ShellBackCallback(MainActivity activity) {
        this.a = true;
        this.d = activity;
    }

    // handleOnBackCancelled
    public final void a() {
    }

    public final void handleOnBackPressed() {
        ListenerDispatcher registry = MessageDispatcher.lazyBridge.getValue();
        for (PageListener plugin : registry.listeners) {
            try {
                if (plugin.onBack()) {
                    return;
                }
            } catch (Exception e) {
                registry.logger.invoke(plugin.getName() + ".onBack", e);
            }
        }
        WebView webView = d.webView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        d.toggleBackCallback();
    }
}
