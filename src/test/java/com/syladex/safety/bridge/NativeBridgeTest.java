/*
 * The bridge's jobs as the page reaches them: messages posted to the ReworkApp object of the WebView that
 * MainActivity sets up, replies read from what is posted back into the page. Graphics run in LEGACY mode,
 * which encodes and decodes the real pixels of these PNGs (in NATIVE mode BitmapFactory.decodeFile needs
 * java.io opened to Robolectric on JDK 17).
 */
package com.syladex.safety.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.WebView;

import app.scan2.MessageDispatcher;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.syladex.safety.MainActivity;
import com.syladex.safety.PageMessages;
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

/**
 * Drives MainActivity's page bridge through PageMessages: each test posts JSON as the page would
 * and reads the JSON the native side posts back. Before each test the camera permission is
 * granted, the activity is built, and the WebView is taken to the portal root with open, which
 * loads the URL and fires the client's page start by hand. Requests cover hello, share, print,
 * file hints, logout, scans answered by a stubbed camera result, code detection, kiosk, keep-awake
 * and back-guard, and native emits. The last tests check the filters on frame, origin, size, type,
 * id and path scope. Test images are PNGs drawn pixel by pixel from ZXing bit matrices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class NativeBridgeTest {
    private MainActivity activity;
    private WebView view;

    @Before
    public void start() {
        // The permission is granted before the activity exists, so scan requests in these tests go
        // straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = activity.webView;
        open("https://portal.example/");
        // Drops any intents from the launch, so each test sees only the activities its own
        // messages start.
        shadowOf(activity).clearNextStartedActivities();
    }

    // The page navigates: the WebView shows url and its client sees the page start.
    private void open(String url) {
        view.loadUrl(url);
        // loadUrl on the shadow WebView does not call the client, so the page start is fired here
        // by hand.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        idle();
        view.evaluateJavascript("", null);
    }

    private void send(String json) {
        send(json, true);
    }

    /**
     * A false topFrame posts the message as coming from a sub frame, which the bridge ignores.
     */
    private void send(String json, boolean topFrame) {
        PageMessages.post(view, json, topFrame);
    }

    private static void idle() {
        PageMessages.idle();
    }

    private JSONObject reply() throws Exception {
        return PageMessages.reply(view);
    }

    private JSONObject awaitReply() throws Exception {
        return PageMessages.awaitReply(view);
    }

    // A PNG of the code (a blank image when format is null).
    private static byte[] png(BarcodeFormat format, String text, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The writer scales the code to the full width and height; a null format leaves the matrix
        // null, so every pixel below stays white.
        BitMatrix matrix = format == null ? null : new MultiFormatWriter().encode(text, format, width, height);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) bitmap.setPixel(x, y, matrix != null && matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is passed, though PNG is lossless anyway.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String qrBase64(BarcodeFormat format) throws Exception {
        // NO_WRAP keeps the base64 on one line, so it can sit inside the JSON string of a detect
        // message.
        return Base64.encodeToString(png(format, "HELLO-QR", 200, 200), Base64.NO_WRAP);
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
        // Equal sizes mean no feature name appears twice.
        assertEquals(features.length(), distinct.size());
        assertEquals("scan,scan-all,detect,share,print", String.join(",", features.getString(0), features.getString(1),
                features.getString(2), features.getString(3), features.getString(4)));
        // Since the names are distinct, kiosk and save must lie past the first five fixed entries.
        assertTrue(distinct.contains("kiosk") && distinct.contains("save"));
    }

    @Test
    public void shareOpensChooserWithJoinedText() {
        send("{\"type\":\"share\",\"title\":\"Report\",\"text\":\"see\",\"url\":\"https://portal.example/r/1\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The shared text is the page's text and URL joined by a newline; the title goes into the
        // subject.
        assertEquals("see\nhttps://portal.example/r/1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Report", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void printWithoutPrintServiceShowsToast() {
        // the host has a PrintManager but no print service, so print() gives no job
        send("{\"type\":\"print\",\"title\":\"\"}");
        assertEquals(activity.getString(R.string.print_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileHintStoresCaptureHint() {
        send("{\"type\":\"file-hint\",\"capture\":\"USER\"}");
        // The capture value "USER" is stored lower-cased as "user".
        assertEquals("user", activity.cameraManager.pendingSource);
        // Robolectric's clock does not move during the test, so the stored click time equals the
        // current uptime exactly.
        assertEquals(SystemClock.uptimeMillis(), activity.cameraManager.lastClickTime);
    }

    @Test
    public void logoutRecordsTime() {
        send("{\"type\":\"logout\"}");
        // The logout time is taken from elapsedRealtime, not uptime.
        assertEquals(SystemClock.elapsedRealtime(), activity.logoutTime);
    }

    // Starts a scan and answers the camera with a photo (null: no photo taken).
    private JSONObject scan(String json, byte[] photo) throws Exception {
        send(json);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        if (photo != null) {
            Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
            // The photo goes to a file in the cache's scan folder named by the last segment of the
            // capture URI, where the activity reads it back.
            try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "scan/" + target.getLastPathSegment()))) {
                out.write(photo);
            }
        }
        // With no photo the camera is answered with RESULT_CANCELED, which the bridge reports as
        // scan-cancel.
        shadowOf(activity).receiveResult(capture, photo != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        return awaitReply();
    }

    @Test
    public void scanAnswersCancelBusyErrorAndResult() throws Exception {
        send("{\"type\":\"scan\",\"id\":7}");
        // Scan 7 stays open until its capture result arrives below.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        send("{\"type\":\"scan\",\"id\":8}");
        // The busy error comes back at once, so reply() is enough, while results after the camera
        // need awaitReply().
        assertEquals("{\"type\":\"scan-error\",\"id\":8,\"reason\":\"busy\"}", reply().toString());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("{\"type\":\"scan-cancel\",\"id\":7}", awaitReply().toString());

        // QR codes only unless formats is "all"
        byte[] code128 = png(BarcodeFormat.CODE_128, "HELLO-128", 400, 120);
        assertEquals("{\"type\":\"scan-error\",\"id\":9,\"reason\":\"failed\"}",
                scan("{\"type\":\"scan\",\"id\":9}", code128).toString());
        // " ALL " still selects all formats, so the value is matched trimmed and regardless of
        // case.
        assertEquals("{\"type\":\"scan-result\",\"id\":10,\"value\":\"HELLO-128\"}",
                scan("{\"type\":\"scan\",\"id\":10,\"formats\":\" ALL \"}", code128).toString());
    }

    @Test
    public void detectAnswersCodesOfAnImage() throws Exception {
        send("{\"type\":\"detect\",\"id\":3,\"image\":\"" + qrBase64(BarcodeFormat.QR_CODE) + "\"}");
        // box and corners come from the three finder patterns of the 6-pixel-module code
        assertEquals("{\"type\":\"detect-result\",\"id\":3,\"codes\":[{\"rawValue\":\"HELLO-QR\",\"format\":\"qr_code\","
                + "\"box\":[58,58,84,84],\"corners\":[[58,142],[58,58],[142,58]]}]}", awaitReply().toString());
        send("{\"type\":\"detect\",\"id\":4,\"image\":\"" + qrBase64(null) + "\"}");
        // The blank image gives an empty codes array rather than an error.
        assertEquals("{\"type\":\"detect-result\",\"id\":4,\"codes\":[]}", awaitReply().toString());
        // only the listed formats are looked for
        send("{\"type\":\"detect\",\"id\":5,\"formats\":[\"ean_13\"],\"image\":\"" + qrBase64(BarcodeFormat.QR_CODE) + "\"}");
        assertEquals("{\"type\":\"detect-result\",\"id\":5,\"codes\":[]}", awaitReply().toString());
    }

    @Test
    public void kioskReportsRefusesOffAllowlistAndUnpins() throws Exception {
        open("https://portal.example/onsite/jobs");
        send("{\"type\":\"kiosk\",\"id\":1}");
        // No lock task is active on a fresh activity, so the state reads off with mode none.
        assertEquals("{\"on\":false,\"mode\":\"none\",\"type\":\"kiosk\",\"id\":1}", reply().toString());
        ActivityManager am = activity.getSystemService(ActivityManager.class);
        // The mode is set on the shadow only, to see that kiosk status reads the ActivityManager's
        // lock task state.
        shadowOf(am).setLockTaskModeState(ActivityManager.LOCK_TASK_MODE_PINNED);
        send("{\"type\":\"kiosk\",\"id\":2}");
        assertEquals("{\"on\":true,\"mode\":\"pinned\",\"type\":\"kiosk\",\"id\":2}", reply().toString());
        // the portal is not on the kiosk allowlist, so pinning is refused and the pin is left alone
        send("{\"type\":\"kiosk\",\"on\":true,\"id\":3}");
        assertEquals("{\"on\":false,\"mode\":\"none\",\"type\":\"kiosk\",\"id\":3}", reply().toString());
        assertEquals(ActivityManager.LOCK_TASK_MODE_PINNED, am.getLockTaskModeState());
        send("{\"type\":\"kiosk\",\"on\":false,\"id\":4}");
        assertEquals("{\"on\":false,\"mode\":\"none\",\"type\":\"kiosk\",\"id\":4}", reply().toString());
        // Turning kiosk off ends the pin even though turning it on was refused.
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, am.getLockTaskModeState());
    }

    @Test
    public void keepAwakeAndBackGuardLastUntilNavigation() {
        open("https://portal.example/onsite/jobs");
        KioskPlugin kiosk = (KioskPlugin) activity.interceptorRegistry.byType.get("kiosk");
        send("{\"type\":\"keep-awake\",\"on\":true}");
        send("{\"type\":\"back-guard\",\"on\":true}");
        // Both requests took effect while the page stayed at the same URL.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(kiosk.state.backGuard);
        open("https://portal.example/onsite/next");
        // Navigating to another /onsite page clears keep-awake and the back guard.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(kiosk.state.backGuard);
    }

    @Test
    public void emitGoesThroughLastProxyThenDomEvent() throws Exception {
        // The hello and its reply run first, so the page has talked to the bridge before the first
        // emit.
        send("{\"type\":\"hello\"}");
        reply();
        assertTrue(MessageDispatcher.emitIfValid(new JSONObject().put("type", "push-token").put("token", "t1")));
        idle();
        // Before navigation the emitted message reaches the page as a posted reply.
        assertEquals("{\"type\":\"push-token\",\"token\":\"t1\"}", reply().toString());

        open("https://portal.example/next");
        assertTrue(MessageDispatcher.emitIfValid(new JSONObject().put("type", "push-token").put("token", "t2")));
        idle();
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // After navigation the message is delivered by evaluated script that dispatches a
        // 'rework:native' event carrying it.
        assertTrue(js, js.contains("'rework:native'") && js.contains("t2"));
    }

    @Test
    public void ignoresForeignSubFrameMalformedAndOversizedMessages() throws Exception {
        send("{\"type\":\"hello\"}", false);
        send("{\"type\":");
        String big = "{\"type\":\"hello\",\"pad\":\"" + "x".repeat(3 * 1024 * 1024 - 25) + "\"}";
        // The 25 characters of {"type":"hello","pad":"…"} around the padding bring the message to
        // exactly 3 MiB.
        assertEquals(3 * 1024 * 1024, big.length());
        // "pads" adds one character, so this message is 3 MiB + 1 and is dropped, while the exact
        // 3 MiB message below is answered.
        send(big.replace("\"pad\"", "\"pads\""));
        assertNull(reply());
        send(big);
        assertEquals("hello", reply().getString("type"));
        open("https://elsewhere.example/");
        send("{\"type\":\"hello\"}");
        // Once the page is on another origin, the same hello gets no reply.
        assertNull(reply());
    }

    @Test
    public void checksTypeIdAndScope() throws Exception {
        // type: lower-case words joined by single hyphens, at most 40 characters, and no id on native messages
        for (String type : new String[]{"Back", "back-", "b".repeat(41)}) {
            assertFalse(type, MessageDispatcher.emitIfValid(new JSONObject().put("type", type)));
        }
        assertFalse(MessageDispatcher.emitIfValid(new JSONObject().put("type", "back").put("id", 1)));
        // "back-2" is accepted, so digits count as word characters.
        assertTrue(MessageDispatcher.emitIfValid(new JSONObject().put("type", "back-2")));
        // Lets the back-2 emit be delivered and read before the id checks start.
        idle();
        reply();
        // id: a whole number (3.0 is 3); another id leaves it out of a bridge reply and drops a plugin message
        send("{\"type\":\"hello\",\"id\":3.0}");
        assertEquals(3, reply().getLong("id"));
        send("{\"type\":\"hello\",\"id\":3.5}");
        assertFalse(reply().has("id"));
        send("{\"type\":\"hello\",\"id\":\"3\"}");
        assertFalse(reply().has("id"));
        // scope: storage-status (ANY) is answered anywhere; kiosk (ONSITE) needs both the sending and the
        // loaded page under /onsite
        send("{\"type\":\"storage-status\"}");
        // storage-status is answered asynchronously, so its reply is awaited.
        assertEquals("storage-status", awaitReply().getString("type"));
        send("{\"type\":\"kiosk\"}");
        // At the portal root the kiosk message is outside /onsite and gets no answer.
        assertNull(reply());
        open("https://portal.example/onsitex");
        send("{\"type\":\"kiosk\"}");
        // /onsitex shares the prefix but is not under /onsite, so the scope match is by path
        // segment.
        assertNull(reply());
        // loadUrl without the page-start call changes only the loaded URL, so the sending page is
        // still /onsitex.
        view.loadUrl("https://portal.example/onsite");
        send("{\"type\":\"kiosk\"}");
        assertNull(reply());
        open("https://portal.example/onsite");
        send("{\"type\":\"kiosk\",\"id\":3.5}");
        // Both pages are now under /onsite, so only the fractional id keeps this kiosk message
        // unanswered.
        assertNull(reply());
        send("{\"type\":\"kiosk\"}");
        assertEquals("kiosk", reply().getString("type"));
    }
}
