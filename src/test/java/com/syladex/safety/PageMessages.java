/*
 * The page's side of the bridge in tests: posts a message as the page script does, and reads back what the
 * app posted into the page.
 */
package com.syladex.safety;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.syladex.safety.bridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PageMessages {
    private PageMessages() {
    }

    // ReworkApp.postMessage(json, window === window.top), then the main thread runs what it posted.
    public static void post(WebView view, String json, boolean topFrame) {
        ((a1.f_2.PageEndpoint) shadowOf(view).getJavascriptInterface(NativeBridge.OBJECT_NAME)).postMessage(json, topFrame);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The message last posted into the page (and forgets it), or null.
    public static JSONObject reply(WebView view) throws Exception {
        String js = shadowOf(view).getLastEvaluatedJavascript();
        view.evaluateJavascript("", null);
        if (js == null || !js.startsWith("window.__reworkReceive")) return null;
        return new JSONObject(new JSONArray("[" + js.substring(js.indexOf("(\"") + 1, js.length() - 1) + "]").getString(0));
    }

    // Waits up to ten seconds for a reply that comes from another thread.
    public static JSONObject awaitReply(WebView view) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            JSONObject reply = reply(view);
            if (reply != null) return reply;
            Thread.sleep(20);
        }
        throw new AssertionError("no reply");
    }
}
