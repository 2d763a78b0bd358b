/*
 * The bridge's jobs as the page reaches them: messages posted to the ReworkApp object of the WebView that
 * MainActivity sets up, replies read from what is posted back into the page.
 */
package com.syladex.safety.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.WebView;

import app.scan2.MessageDispatcher;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syladex.safety.MainActivity;
import com.syladex.safety.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

import kiosk.KioskPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class NativeBridgeTest {
    private MainActivity activity;
    private WebView view;

    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = activity.webView;
        open("https://portal.example/");
        shadowOf(activity).clearNextStartedActivities();
    }

    // The page navigates: the WebView shows url and its client sees the page start.
    private void open(String url) {
        view.loadUrl(url);
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        idle();
        view.evaluateJavascript("", null);
    }

    private void send(String json) {
        send(json, true);
    }

    private void send(String json, boolean topFrame) {
        ((a1.f_2.PageEndpoint) shadowOf(view).getJavascriptInterface(NativeBridge.OBJECT_NAME)).postMessage(json, topFrame);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The message last posted into the page (and forgets it), or null.
    private JSONObject reply() throws Exception {
        String js = shadowOf(view).getLastEvaluatedJavascript();
        view.evaluateJavascript("", null);
        if (js == null || !js.startsWith("window.__reworkReceive")) return null;
        return new JSONObject(new JSONArray("[" + js.substring(js.indexOf("(\"") + 1, js.length() - 1) + "]").getString(0));
    }

    // Waits for a reply that comes from another thread.
    private JSONObject awaitReply() throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            JSONObject reply = reply();
            if (reply != null) return reply;
            Thread.sleep(20);
        }
        throw new AssertionError("no reply");
    }

    private static byte[] png(String qrText) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        BitMatrix matrix = qrText == null ? null : new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++) bitmap.setPixel(x, y, matrix != null && matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void helloAnswersVersionAndFeatures() throws Exception {
        send("{\"type\":\"hello\",\"id\":1}");
        JSONObject hello = reply();
        assertEquals("hello", hello.getString("type"));
        assertEquals(1, hello.getLong("id"));
        assertEquals("1.1.1", hello.getString("version"));
        assertEquals(2, hello.getInt("bridge"));
        JSONArray features = hello.getJSONArray("features");
        HashSet<String> distinct = new HashSet<>();
        for (int i = 0; i < features.length(); i++) distinct.add(features.getString(i));
        assertEquals(features.length(), distinct.size());
        assertEquals("scan,scan-all,detect,share,print", String.join(",", features.getString(0), features.getString(1),
                features.getString(2), features.getString(3), features.getString(4)));
        assertTrue(distinct.contains("kiosk"));
    }

    @Test
    public void shareOpensChooserWithJoinedText() {
        send("{\"type\":\"share\",\"title\":\"Report\",\"text\":\"see\",\"url\":\"https://portal.example/r/1\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("see\nhttps://portal.example/r/1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Report", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void printWithoutPrintServiceShowsToast() {
        send("{\"type\":\"print\",\"title\":\"\"}");
        assertEquals(activity.getString(R.string.print_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileHintAndLogoutAreRecorded() {
        send("{\"type\":\"file-hint\",\"capture\":\"USER\"}");
        assertEquals("user", activity.cameraManager.pendingSource);
        assertEquals(SystemClock.uptimeMillis(), activity.cameraManager.lastClickTime);
        send("{\"type\":\"logout\"}");
        assertEquals(SystemClock.elapsedRealtime(), activity.logoutTime);
    }

    @Test
    public void scanAnswersCancelBusyAndResult() throws Exception {
        send("{\"type\":\"scan\",\"id\":7}");
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        send("{\"type\":\"scan\",\"id\":8}");
        assertEquals("{\"type\":\"scan-error\",\"id\":8,\"reason\":\"busy\"}", reply().toString());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("{\"type\":\"scan-cancel\",\"id\":7}", awaitReply().toString());

        send("{\"type\":\"scan\",\"id\":9}");
        capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        File[] photos = new File(activity.getCacheDir(), "scan").listFiles();
        try (FileOutputStream out = new FileOutputStream(photos[0])) {
            out.write(png("HELLO-QR"));
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("{\"type\":\"scan-result\",\"id\":9,\"value\":\"HELLO-QR\"}", awaitReply().toString());
    }

    @Test
    public void detectAnswersCodesOfAnImage() throws Exception {
        send("{\"type\":\"detect\",\"id\":3,\"image\":\"" + Base64.encodeToString(png("HELLO-QR"), Base64.NO_WRAP) + "\"}");
        JSONObject result = awaitReply();
        assertEquals("detect-result", result.getString("type"));
        assertEquals(3, result.getLong("id"));
        JSONObject code = result.getJSONArray("codes").getJSONObject(0);
        assertEquals("HELLO-QR", code.getString("rawValue"));
        assertEquals("qr_code", code.getString("format"));
        assertEquals(4, code.getJSONArray("box").length());
        assertTrue(code.getJSONArray("corners").length() >= 3);

        send("{\"type\":\"detect\",\"id\":4,\"image\":\"" + Base64.encodeToString(png(null), Base64.NO_WRAP) + "\"}");
        assertEquals("{\"type\":\"detect-result\",\"id\":4,\"codes\":[]}", awaitReply().toString());
    }

    @Test
    public void kioskAnswersAndSetsFlagsOnOnsitePages() throws Exception {
        open("https://portal.example/onsite/jobs");
        send("{\"type\":\"kiosk\",\"id\":1}");
        assertEquals("{\"on\":false,\"mode\":\"none\",\"type\":\"kiosk\",\"id\":1}", reply().toString());
        // the portal is not on the kiosk allowlist, so pinning is refused
        send("{\"type\":\"kiosk\",\"on\":true,\"id\":2}");
        assertEquals("{\"on\":false,\"mode\":\"none\",\"type\":\"kiosk\",\"id\":2}", reply().toString());
        send("{\"type\":\"kiosk\",\"on\":false,\"id\":3}");
        assertEquals("{\"on\":false,\"mode\":\"none\",\"type\":\"kiosk\",\"id\":3}", reply().toString());

        KioskPlugin kiosk = (KioskPlugin) activity.interceptorRegistry.byType.get("kiosk");
        send("{\"type\":\"keep-awake\",\"on\":true}");
        send("{\"type\":\"back-guard\",\"on\":true}");
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(kiosk.state.backGuard);
        open("https://portal.example/onsite/next");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(kiosk.state.backGuard);
    }

    @Test
    public void emitGoesThroughLastProxyThenDomEvent() throws Exception {
        send("{\"type\":\"hello\"}");
        reply();
        assertTrue(MessageDispatcher.emitIfValid(new JSONObject().put("type", "push-token").put("token", "t1")));
        idle();
        assertEquals("{\"type\":\"push-token\",\"token\":\"t1\"}", reply().toString());

        open("https://portal.example/next");
        assertTrue(MessageDispatcher.emitIfValid(new JSONObject().put("type", "push-token").put("token", "t2")));
        idle();
        String js = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("'rework:native'") && js.contains("t2"));
    }

    @Test
    public void ignoresForeignSubFrameMalformedAndOversizedMessages() throws Exception {
        send("{\"type\":\"hello\"}", false);
        send("{\"type\":");
        send("{\"type\":\"hello\",\"pad\":\"" + "x".repeat(3 * 1024 * 1024) + "\"}");
        assertNull(reply());
        open("https://elsewhere.example/");
        send("{\"type\":\"hello\"}");
        assertNull(reply());
    }

    @Test
    public void checksTypeIdAndScope() throws Exception {
        // type: lower-case words joined by single hyphens, at most 40 characters
        for (String type : new String[]{"Hello", "hello-", "a".repeat(41)}) {
            send("{\"type\":\"" + type + "\"}");
            assertNull(type, reply());
        }
        // id: a whole number (3.0 is 3); a bad id leaves it out of a bridge reply
        send("{\"type\":\"hello\",\"id\":3.0}");
        assertEquals(3, reply().getLong("id"));
        send("{\"type\":\"hello\",\"id\":3.5}");
        assertFalse(reply().has("id"));
        // scope: kiosk needs both the sending and the loaded page under /onsite; a bad id drops it
        send("{\"type\":\"kiosk\"}");
        assertNull(reply());
        open("https://portal.example/onsitex");
        send("{\"type\":\"kiosk\"}");
        assertNull(reply());
        view.loadUrl("https://portal.example/onsite");
        send("{\"type\":\"kiosk\"}");
        assertNull(reply());
        open("https://portal.example/onsite");
        send("{\"type\":\"kiosk\",\"id\":3.5}");
        assertNull(reply());
        send("{\"type\":\"kiosk\"}");
        assertEquals("kiosk", reply().getString("type"));
    }
}
