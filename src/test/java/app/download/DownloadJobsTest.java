/*
 * The link routing and download jobs, run from MainActivity as Robolectric starts it. Downloads go to a
 * server this test starts on 127.0.0.1; what lands in Downloads is read from the MediaStore entries.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.syladex.safety.MainActivity;
import com.syladex.safety.PageMessages;
import com.syladex.safety.R;

import app.filepicker.DownloadPlugin;
import app.scan2.MessageDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private MainActivity activity;
    private HttpServer server;
    private String base;
    /**
     * Collects the bytes the app writes into the first Downloads entry (the content URI ending in
     * /1, registered in start), so tests can compare the saved content.
     */
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    @Before
    public void start() throws Exception {
        // Both files are made before the activity is built, so its startup sweep finds them;
        // old.bin is dated two days back (2 × 86 400 000 ms) and new.jpg is left at the current
        // time.
        File old = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads/old.bin");
        File fresh = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera/new.jpg");
        old.getParentFile().mkdirs();
        fresh.getParentFile().mkdirs();
        old.createNewFile();
        fresh.createNewFile();
        old.setLastModified(System.currentTimeMillis() - 2 * 86400000L);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Port 0 lets the system pick a free port; base reads the chosen port back once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/r", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            // The encoded name percent-decodes to "Q3 report.pdf", the name the download tests
            // expect in the Downloads entry.
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename*=UTF-8''Q3%20report.pdf");
            // The length 4 matches the four bytes of "PDF!" written next.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("PDF!".getBytes(StandardCharsets.US_ASCII));
            exchange.close();
        });
        server.createContext("/expired", exchange -> {
            // A redirect to the portal's login page with no body (-1), which the download treats
            // as an ended session.
            exchange.getResponseHeaders().add("Location", "https://portal.example/login");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // A bare 404, used to check that the status reaches the error toast.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The first MediaStore entry is written into this stream.
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), () -> written);
        // Drops activities started during setup, so getNextStartedActivity only returns what a
        // test itself starts.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void stop() throws Exception {
        // Pending saves and downloads finish here, so that nothing they post reaches the next test.
        DownloadPlugin plugin = (DownloadPlugin) MessageDispatcher.lazyBridge.getValue().byType.get("save");
        // Two rounds, so a job queued while the first round's main-thread work runs is waited for
        // as well.
        for (int i = 0; i < 2; i++) {
            ((ExecutorService) plugin.saveExecutor.getValue()).submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            finish();
        }
        server.stop(0);
    }

    // Lets the downloader's queued jobs finish, then runs what they posted to the main thread.
    private void finish() throws Exception {
        // Same wait as in stop, on the downloader's own executor; the idle then runs the toasts,
        // intents and view changes the job posted.
        activity.downloader.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ContentValues savedEntry() {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Exactly one insert is expected, so a job that wrote no entry or several fails here.
        assertEquals(1, inserts.size());
        return inserts.get(0).getContentValues();
    }

    @Test
    public void everyLinkKindIsRouted() {
        // False means the WebView loads the allowed page itself; true means the link was handled
        // elsewhere.
        assertFalse(activity.routeUrl("https://portal.example/home", true));
        // The same host over http is rewritten to https and loaded in the WebView.
        activity.routeUrl("http://portal.example/home", true);
        assertEquals("https://portal.example/home", shadowOf(activity.webView).getLastLoadedUrl());
        // Each pair is a link and the action its system intent must carry: mail and message
        // schemes get SENDTO, the rest VIEW.
        String[][] system = {{"https://other.example/", Intent.ACTION_VIEW}, {"mailto:a@b.example", Intent.ACTION_SENDTO},
                {"sms:123", Intent.ACTION_SENDTO}, {"smsto:123", Intent.ACTION_SENDTO}, {"mms:123", Intent.ACTION_SENDTO},
                {"market://details?id=x", Intent.ACTION_VIEW}, {"whatsapp://send?text=hi", Intent.ACTION_VIEW}};
        for (String[] link : system) {
            assertTrue(activity.routeUrl(link[0], true));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], started.getAction());
            assertEquals(link[0], started.getDataString());
        }
        // Blocked links open nothing and show a toast naming the reason: an APK file here, a
        // payment page next.
        activity.routeUrl("https://portal.example/app.apk", true);
        assertEquals(activity.getString(R.string.apk_blocked), ShadowToast.getTextOfLatestToast());
        activity.routeUrl("https://pay.stripe.com/x", true);
        assertEquals(activity.getString(R.string.payment_blocked), ShadowToast.getTextOfLatestToast());
        // An intent: link no app takes falls back to its browser URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.routeUrl("intent://x/#Intent;scheme=nope;S.browser_fallback_url=https%3A%2F%2Fportal.example%2Fhelp;end", true);
        assertEquals("https://portal.example/help", shadowOf(activity.webView).getLastLoadedUrl());
        // A download link that came from outside asks first.
        activity.fromExternalIntent = true;
        activity.routeUrl("https://portal.example/receipt", true);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void httpDownloadIsSavedUnderItsNameAndOpened() throws Exception {
        activity.downloader.download(base + "/files/r", true);
        // The download view shows as soon as the job is queued and is hidden again once the job
        // has finished.
        assertEquals(View.VISIBLE, activity.downloadView.getVisibility());
        finish();
        assertEquals("Q3 report.pdf", savedEntry().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(Environment.DIRECTORY_DOWNLOADS, savedEntry().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("PDF!", written.toString("US-ASCII"));
        // The saved file is then opened with a VIEW intent typed by the response's Content-Type.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(View.GONE, activity.downloadView.getVisibility());
    }

    @Test
    public void loginRedirectEndsTheSession() throws Exception {
        activity.downloader.download(base + "/expired", true);
        finish();
        assertEquals(activity.getString(R.string.download_session_expired), ShadowToast.getTextOfLatestToast());
        assertEquals("https://portal.example/login", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void httpErrorShowsItsStatus() throws Exception {
        activity.downloader.download(base + "/missing", true);
        finish();
        // The failure toast carries the HTTP status, and no Downloads entry is created.
        assertEquals(activity.getString(R.string.download_failed_http, 404), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void dataUrlIsSaved() throws Exception {
        // "SGk=" decodes to "Hi"; with no name in the URL the file is called download with .txt
        // taken from text/plain.
        activity.downloader.download("data:text/plain;base64,SGk=", true);
        finish();
        assertEquals("download.txt", savedEntry().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertArrayEquals("Hi".getBytes(StandardCharsets.US_ASCII), written.toByteArray());
    }

    @Test
    public void promptOkStartsTheDownload() throws Exception {
        // Only the dialog's positive button starts the download; the result is the same saved
        // entry as a direct download.
        activity.showDownloadDialog(base + "/files/r", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        finish();
        assertEquals("Q3 report.pdf", savedEntry().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    // The page's save message through the bridge; the page's answers are read from what is posted back.
    private void post(String json) {
        // true marks the message as coming from the top frame.
        PageMessages.post(activity.webView, json, true);
    }

    private JSONObject awaitReply() throws Exception {
        return PageMessages.awaitReply(activity.webView);
    }

    @Test
    public void pageSaveWritesIntoDownloadsAndAnswers() throws Exception {
        activity.webView.loadUrl("https://portal.example/");
        shadowOf(Looper.getMainLooper()).idle();
        post("{\"type\":\"save\",\"id\":1,\"data\":\"SGk=\",\"name\":\"notes\",\"mime\":\"text/plain\"}");
        // The reply echoes the request's type and id, with ok and where the file was saved.
        assertEquals("{\"ok\":true,\"saved\":\"downloads\",\"type\":\"save\",\"id\":1}", awaitReply().toString());
        // The page's name "notes" gets its extension from the mime type.
        assertEquals("notes.txt", savedEntry().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Hi", written.toString("US-ASCII"));
        // "@@" is not valid base64, so save 2 is answered with error "invalid" and writes nothing.
        post("{\"type\":\"save\",\"id\":2,\"data\":\"@@\",\"mime\":\"text/plain\"}");
        assertEquals("{\"ok\":false,\"error\":\"invalid\",\"type\":\"save\",\"id\":2}", awaitReply().toString());
        // Three saves may be pending; a fourth is refused at once. The save thread is held meanwhile.
        CountDownLatch hold = new CountDownLatch(1);
        DownloadPlugin plugin = (DownloadPlugin) MessageDispatcher.lazyBridge.getValue().byType.get("save");
        ((ExecutorService) plugin.saveExecutor.getValue()).execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // Saves 3, 4 and 5 fill the three pending places; save 6 is refused with "busy" without
        // waiting for the thread.
        for (int id = 3; id <= 6; id++) {
            post("{\"type\":\"save\",\"id\":" + id + ",\"data\":\"SGk=\",\"mime\":\"text/plain\"}");
        }
        assertEquals("{\"ok\":false,\"error\":\"busy\",\"type\":\"save\",\"id\":6}", awaitReply().toString());
        // Frees the save thread so stop can drain saves 3 to 5 before the next test.
        hold.countDown();
    }

    @Test
    public void startupSweepClearsDayOldCacheFiles() throws Exception {
        // Lets startup work queued on the downloader's executor complete before the cache is
        // checked.
        finish();
        // The file older than a day is removed; the one just made in camera stays.
        assertFalse(new File(activity.getCacheDir(), "downloads/old.bin").exists());
        assertTrue(new File(activity.getCacheDir(), "camera/new.jpg").exists());
    }
}
