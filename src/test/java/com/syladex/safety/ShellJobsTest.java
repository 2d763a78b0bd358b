/*
 * The shell's jobs as the app meets them: MainActivity started with ShellApplication, the WebView's
 * client callbacks called as the WebView would call them, and what the screen then shows.
 */
package com.syladex.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsetsController;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.syladex.safety.bridge.NativeBridge;
import com.syladex.safety.push.PushService;
import com.syladex.safety.web.ShellWebViewClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShellJobsTest {
    /**
     * The start page a plain MAIN intent loads, and the page download prompts fall back to.
     */
    private static final String HOME = "https://portal.example/login";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void start(Intent intent) {
        // setup runs the activity through create, start and resume; the idle then runs what it
        // posted.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private void start() {
        start(new Intent(Intent.ACTION_MAIN));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView view() {
        return activity.webView;
    }

    private String loaded() {
        return shadowOf(view()).getLastLoadedUrl();
    }

    private WebViewClient client() {
        return shadowOf(view()).getWebViewClient();
    }

    private WebChromeClient chrome() {
        return shadowOf(view()).getWebChromeClient();
    }

    // The page at url starts and finishes loading in the current WebView.
    private void open(String url) {
        // The client callbacks are called by hand, in the order the WebView would call them, since
        // nothing really loads.
        view().loadUrl(url);
        client().onPageStarted(view(), url, null);
        client().onPageFinished(view(), url);
        idle();
    }

    private boolean errorShown() {
        return activity.errorView.getVisibility() == View.VISIBLE;
    }

    private String errorTitle() {
        return activity.errorTitle.getText().toString();
    }

    /**
     * A GET request with a gesture and no headers; mainFrame decides whether failures may replace
     * the page.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private void fail(String url, boolean mainFrame, int code) {
        client().onReceivedError(view(), request(url, mainFrame), new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "failed"; }
        });
    }

    // The permission request the app has launched and not yet had answered, or null.
    private Intent permissionAsked() {
        // Each call removes one started-for-result intent, so intents before the permission
        // request are discarded and the request is consumed once found.
        for (ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult(); next != null;
                next = shadowOf(activity).getNextStartedActivityForResult()) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        return null;
    }

    // Answers that request through the platform's own result path.
    private void answerPermissions(boolean grant) {
        Intent asked = permissionAsked();
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // 0 and -1 are the granted and denied codes the platform reports per permission.
        Arrays.fill(results, grant ? 0 : -1);
        // The application's permission state is set to match, so later permission checks see the
        // same answer.
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(names);
        }
        // The answer goes through the activity's result path with the names and codes the platform
        // puts in its permission result.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    private static AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null once the latest dialog has been dismissed, so a test can check that nothing is
        // showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void startPageLoadsWithBridgeScript() {
        start();
        assertEquals(HOME, loaded());
        assertNotNull(shadowOf(view()).getJavascriptInterface(NativeBridge.OBJECT_NAME));
        // The script's config placeholder has been replaced by a config that turns the bridge on.
        assertTrue(activity.bridgeScript.contains("\"bridge\":true"));
        assertFalse(activity.bridgeScript.contains("/*@CONFIG@*/"));
        client().onPageStarted(view(), HOME, null);
        // The bridge script is evaluated as each page starts.
        assertEquals(activity.bridgeScript, shadowOf(view()).getLastEvaluatedJavascript());
        // the splash stays until the page is there
        assertFalse(activity.browserReady);
        client().onPageCommitVisible(view(), HOME);
        assertTrue(activity.browserReady);
    }

    @Test
    public void viewIntentLoadsAllowedUrlAndPromptsForDownload() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/jobs/7")));
        assertEquals("https://portal.example/jobs/7", loaded());
        assertNull(shownDialog());
        // The first activity is torn down before the second start replaces controller and
        // activity.
        controller.pause().stop().destroy();

        // A download link from a view intent does not load; the home page loads and a prompt
        // naming the link's path is shown.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/receipt")));
        assertEquals(HOME, loaded());
        AlertDialog prompt = shownDialog();
        assertEquals(activity.getString(R.string.link_download_title), shadowOf(prompt).getTitle().toString());
        assertTrue(shadowOf(prompt).getMessage().toString().contains("/receipt"));
        // a new intent with a download asks again, over the page already shown
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/statement")));
        assertNotSame(prompt, shownDialog());
        assertTrue(shadowOf(shownDialog()).getMessage().toString().contains("/statement"));
        assertEquals(HOME, loaded());
    }

    @Test
    public void mainFrameNavigationIsRoutedAndSubFramesLimited() {
        start();
        // An allowed main-frame URL is loaded by the WebView (false) and remembered as the current
        // URL.
        assertFalse(client().shouldOverrideUrlLoading(view(), request("https://portal.example/jobs", true)));
        assertEquals("https://portal.example/jobs", activity.currentUrl);
        // Other hosts and mail links are handed to system apps and kept out of the WebView (true).
        assertTrue(client().shouldOverrideUrlLoading(view(), request("https://elsewhere.example/x", true)));
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://elsewhere.example/x", external.getDataString());
        assertTrue(client().shouldOverrideUrlLoading(view(), request("mailto:desk@portal.example", true)));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        // a url the shell itself asked for passes once without routing
        activity.navigateIfAllowed("https://portal.example/a");
        assertFalse(client().shouldOverrideUrlLoading(view(), request("https://portal.example/a", true)));
        assertNull(activity.navigationUrl);

        // Subframes may load any web, data, blob or about URL, other hosts included, without
        // routing.
        for (String url : new String[]{"https://ads.example/f", "http://x.example/", "data:text/html,hi", "blob:https://portal.example/1", "about:blank"}) {
            assertFalse(url, client().shouldOverrideUrlLoading(view(), request(url, false)));
        }
        // Script, file, intent, tel and content URLs are refused in subframes, and none of them
        // starts an activity.
        for (String url : new String[]{"javascript:alert(1)", "file:///sdcard/x", "intent://x#Intent;end", "tel:1", "content://a/b"}) {
            assertTrue(url, client().shouldOverrideUrlLoading(view(), request(url, false)));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineErrorScreenRetriesAndOffersAlternate() {
        // The "ready" flag in the "onsite" preferences is set before start, so the error screen
        // offers on-site mode as its alternate.
        activityWithOnsiteReady();
        open("https://portal.example/jobs");
        fail("https://portal.example/jobs", true, WebViewClient.ERROR_HOST_LOOKUP);
        assertTrue(errorShown());
        assertEquals(activity.getString(R.string.error_offline_title), errorTitle());
        assertEquals(View.VISIBLE, activity.altButton.getVisibility());
        assertEquals(activity.getString(R.string.onsite_mode), activity.altButton.getText().toString());

        // Retry hides the error and reloads the failed URL.
        activity.retryButton.performClick();
        assertFalse(errorShown());
        assertEquals("https://portal.example/jobs", loaded());

        fail("https://portal.example/jobs", true, WebViewClient.ERROR_CONNECT);
        // The alternate button loads the on-site page instead.
        activity.altButton.performClick();
        assertEquals("https://portal.example/onsite/", loaded());
        // the error screen goes once another page becomes visible
        client().onPageCommitVisible(view(), "https://portal.example/onsite/");
        assertFalse(errorShown());
    }

    private void activityWithOnsiteReady() {
        RuntimeEnvironment.getApplication().getSharedPreferences("onsite", 0).edit().putBoolean("ready", true).commit();
        start();
    }

    @Test
    public void onlyHostLookupConnectAndTimeoutCountAsOffline() {
        start();
        // Only these three codes give the offline title; every other code gives the generic one.
        int[] offline = {WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_CONNECT, WebViewClient.ERROR_TIMEOUT};
        int[] other = {WebViewClient.ERROR_BAD_URL, WebViewClient.ERROR_UNKNOWN, WebViewClient.ERROR_FAILED_SSL_HANDSHAKE};
        for (int code : offline) {
            fail(HOME, true, code);
            assertEquals(activity.getString(R.string.error_offline_title), errorTitle());
        }
        for (int code : other) {
            fail(HOME, true, code);
            assertEquals(activity.getString(R.string.error_generic_title), errorTitle());
        }
        // The screen is hidden first, so the last assertion shows the next two failures did not
        // bring it back.
        activity.hideError();
        // sub-resources and non-web pages never replace the page
        fail("https://portal.example/img.png", false, WebViewClient.ERROR_HOST_LOOKUP);
        fail("about:blank", true, WebViewClient.ERROR_HOST_LOOKUP);
        assertFalse(errorShown());
    }

    @Test
    public void serverErrorScreenOnlyForMainFrame5xx() {
        start();
        // A 404 on the page and a 503 on a subresource show nothing; only a 5xx on the main frame
        // shows the server error.
        client().onReceivedHttpError(view(), request(HOME, true), response(404));
        client().onReceivedHttpError(view(), request("https://portal.example/api", false), response(503));
        assertFalse(errorShown());
        client().onReceivedHttpError(view(), request("https://portal.example/jobs", true), response(502));
        assertTrue(errorShown());
        assertEquals(activity.getString(R.string.error_server_title), errorTitle());
        activity.retryButton.performClick();
        assertFalse(errorShown());
        assertEquals("https://portal.example/jobs", loaded());
    }

    /**
     * A response with the given status and an empty body.
     */
    private static WebResourceResponse response(int status) {
        return new WebResourceResponse("text/html", "utf-8", status, "status", Collections.emptyMap(),
                new ByteArrayInputStream(new byte[0]));
    }

    @Test
    public void sslFailuresAreCancelledWithScreenOnlyForThePage() {
        start();
        int[] cancelled = new int[1];
        // Counts cancels and fails the test if the shell ever proceeds.
        SslErrorHandler handler = new SslErrorHandler() {
            public void cancel() { cancelled[0]++; }
            public void proceed() { throw new AssertionError("proceeded"); }
        };
        // An SSL error for a URL other than the page is cancelled without a screen; for the page
        // URL it is cancelled with the generic error, so two cancels in all.
        client().onReceivedSslError(view(), handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://cdn.example/x.js"));
        assertFalse(errorShown());
        client().onReceivedSslError(view(), handler, new SslError(SslError.SSL_EXPIRED, (android.net.http.SslCertificate) null, HOME));
        assertTrue(errorShown());
        assertEquals(activity.getString(R.string.error_generic_title), errorTitle());
        assertEquals(2, cancelled[0]);
    }

    @Test
    public void rendererDeathRebuildsWebViewAndReloadsLastPage() {
        start();
        open("https://portal.example/jobs/3");
        WebView dead = view();
        // Returning true reports the crash handled; the dead view is destroyed and removed, and a
        // new one takes index 0 in the holder and reloads the last URL.
        assertTrue(client().onRenderProcessGone(dead, new RenderProcessGoneDetail() {
            public boolean didCrash() { return true; }
            public int rendererPriorityAtExit() { return 0; }
        }));
        assertNotSame(dead, view());
        assertTrue(shadowOf(dead).wasDestroyCalled());
        assertEquals(-1, activity.webHolder.indexOfChild(dead));
        assertEquals(0, activity.webHolder.indexOfChild(view()));
        assertEquals("https://portal.example/jobs/3", loaded());
        assertTrue(client() instanceof ShellWebViewClient);
        // the page reaches the app through the new view's bridge
        assertNotNull(shadowOf(view()).getJavascriptInterface(NativeBridge.OBJECT_NAME));
        // The new view's bridge is the one the interceptor registry now holds.
        assertEquals(activity.nativeBridge, activity.interceptorRegistry.bridge);
    }

    @Test
    public void backWalksWebViewHistoryThenLeaves() {
        start();
        // Back goes back in history while the WebView can, and finishes the activity only when it
        // cannot.
        shadowOf(view()).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(view()).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(view()).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(1, shadowOf(view()).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    // A JS result whose answer the test reads back: confirmed (with the prompt's text) or cancelled.
    private static final class Answer implements JsPromptResult.ResultReceiver {
        boolean confirmed;
        String text;
        final JsPromptResult result = new JsPromptResult(this);

        @Override
        public void onJsResultComplete(android.webkit.JsResult r) {
            confirmed = result.getResult();
            text = result.getStringResult();
        }

        boolean cancelled() {
            return ((ShadowJsResult) Shadow.extract(result)).wasCancelled();
        }
    }

    @Test
    public void jsDialogsAnswerThePage() {
        start();
        Answer alert = new Answer();
        assertTrue(chrome().onJsAlert(view(), HOME, "Saved", alert.result));
        assertEquals("Saved", shadowOf(shownDialog()).getMessage().toString());
        // Dismissing an alert still confirms it, so the page's alert call returns.
        shownDialog().cancel();
        idle();
        assertTrue(alert.confirmed);

        Answer confirm = new Answer();
        chrome().onJsConfirm(view(), HOME, "Delete?", confirm.result);
        // The negative button cancels a confirm; the positive one confirms it.
        click(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(confirm.cancelled());
        Answer confirmOk = new Answer();
        chrome().onJsConfirm(view(), HOME, "Delete?", confirmOk.result);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirmOk.confirmed && !confirmOk.cancelled());

        Answer prompt = new Answer();
        chrome().onJsPrompt(view(), HOME, "Name?", "Ann", prompt.result);
        AlertDialog dialog = shownDialog();
        // The prompt's view is a FrameLayout whose first child is the text field, filled with the
        // page's default value.
        EditText field = (EditText) ((FrameLayout) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals("Ann", field.getText().toString());
        field.setText("Bea");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prompt.confirmed);
        assertEquals("Bea", prompt.text);
        Answer dismissed = new Answer();
        // A prompt with a null default that is cancelled answers the page as cancelled.
        chrome().onJsPrompt(view(), HOME, "Name?", null, dismissed.result);
        shownDialog().cancel();
        idle();
        assertTrue(dismissed.cancelled());
        // a leaving screen answers at once
        activity.finish();
        Answer late = new Answer();
        chrome().onJsConfirm(view(), HOME, "Delete?", late.result);
        assertTrue(late.cancelled());
        assertNull(shownDialog());
    }

    // Geolocation answers given to the page, as origin=allowed.
    private final List<String> geoAnswers = new ArrayList<>();
    /**
     * Records each answer as origin=allow, with " retained" when the page is told to keep it.
     */
    private final GeolocationPermissions.Callback geo = (origin, allow, retain) -> geoAnswers.add(origin + "=" + allow + (retain ? " retained" : ""));

    @Test
    public void geolocationIsAskedThenGrantedAndSettingsOfferedAfterRepeatedDenial() {
        start();
        // Another origin is refused at once without asking for the permission.
        chrome().onGeolocationPermissionsShowPrompt("https://evil.example/", geo);
        assertEquals(List.of("https://evil.example/=false"), geoAnswers);
        assertNull(permissionAsked());

        geoAnswers.clear();
        chrome().onGeolocationPermissionsShowPrompt("https://portal.example/", geo);
        // a second request while the first is asked waits for the same answer
        chrome().onGeolocationPermissionsShowPrompt("https://portal.example/", geo);
        assertTrue(geoAnswers.isEmpty());
        answerPermissions(false);
        assertEquals(List.of("https://portal.example/=false", "https://portal.example/=false"), geoAnswers);
        // A first denial only shows a toast.
        assertEquals(activity.getString(R.string.location_permission_needed), ShadowToast.getTextOfLatestToast());
        assertNull(shownDialog());

        chrome().onGeolocationPermissionsShowPrompt("https://portal.example/", geo);
        // A second denial shows the blocked dialog, whose positive button opens the app's details
        // in Settings.
        answerPermissions(false);
        AlertDialog blocked = shownDialog();
        assertEquals(activity.getString(R.string.location_blocked_title), shadowOf(blocked).getTitle().toString());
        click(blocked, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.syladex.safety", settings.getDataString());

        geoAnswers.clear();
        chrome().onGeolocationPermissionsShowPrompt("https://portal.example/", geo);
        // After the grant the answer is true and not retained.
        answerPermissions(true);
        assertEquals(List.of("https://portal.example/=true"), geoAnswers);
        // once granted, the page gets it at once
        chrome().onGeolocationPermissionsShowPrompt("https://portal.example/", geo);
        assertEquals(2, geoAnswers.size());
        assertNull(permissionAsked());
    }

    // A page's getUserMedia request, recording what it is told.
    private static final class Media extends PermissionRequest {
        final String origin;
        final String[] resources;
        String answer;

        Media(String origin, String... resources) {
            this.origin = origin;
            this.resources = resources;
        }

        public Uri getOrigin() { return Uri.parse(origin); }
        public String[] getResources() { return resources; }
        public void grant(String[] granted) { answer = "grant " + String.join(",", granted); }
        public void deny() { answer = "deny"; }
    }

    @Test
    public void cameraRequestIsAskedThenGrantedAndSettingsOfferedAfterRepeatedDenial() {
        start();
        // A foreign origin and an audio-only request are both denied at once.
        Media foreign = new Media("https://evil.example/", PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        Media audio = new Media("https://portal.example/", PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome().onPermissionRequest(foreign);
        chrome().onPermissionRequest(audio);
        assertEquals("deny", foreign.answer);
        assertEquals("deny", audio.answer);

        Media first = new Media("https://portal.example/", PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome().onPermissionRequest(first);
        answerPermissions(false);
        // As for location: the first denial shows a toast, the second the blocked dialog leading
        // to Settings.
        assertEquals("deny", first.answer);
        assertEquals(activity.getString(R.string.camera_permission_needed), ShadowToast.getTextOfLatestToast());
        Media second = new Media("https://portal.example/", PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome().onPermissionRequest(second);
        answerPermissions(false);
        assertEquals("deny", second.answer);
        assertEquals(activity.getString(R.string.camera_blocked_title), shadowOf(shownDialog()).getTitle().toString());
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With camera granted, only video is granted even though audio was asked for too.
        Media video = new Media("https://portal.example/", PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome().onPermissionRequest(video);
        answerPermissions(true);
        assertEquals("grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, video.answer);
    }

    @Test
    public void repeatedDenialShowsSettingsOnlyWhenNoRationaleIsOffered() {
        start();
        // While the platform offers a rationale, each denial only shows the toast and never the
        // Settings dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        for (int i = 0; i < 2; i++) {
            chrome().onPermissionRequest(new Media("https://portal.example/", PermissionRequest.RESOURCE_VIDEO_CAPTURE));
            answerPermissions(false);
            assertNull(shownDialog());
            assertEquals(activity.getString(R.string.camera_permission_needed), ShadowToast.getTextOfLatestToast());
        }
        // a request cancelled by the page is not answered later
        Media cancelled = new Media("https://portal.example/", PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome().onPermissionRequest(cancelled);
        // The page cancelled before the answer, so the later grant does not reach it.
        chrome().onPermissionRequestCanceled(cancelled);
        answerPermissions(true);
        assertNull(cancelled.answer);
    }

    @Test
    public void progressBarFollowsThePage() {
        start();
        client().onPageStarted(view(), HOME, null);
        // The bar shows on page start, follows progress and hides at 100 or when the page
        // finishes.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        chrome().onProgressChanged(view(), 40);
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        chrome().onProgressChanged(view(), 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        client().onPageStarted(view(), "https://portal.example/jobs", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client().onPageFinished(view(), "https://portal.example/jobs");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private boolean lightStatusBar() {
        int appearance = activity.getWindow().getInsetsController().getSystemBarsAppearance();
        return (appearance & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }

    @Test
    public void nightModeSwitchRecoloursTheScreen() {
        start();
        // In day mode the error screen is white with dark status-bar icons.
        assertEquals(0xFFFFFFFF, color(activity.errorView));
        assertTrue(lightStatusBar());
        RuntimeEnvironment.setQualifiers("+night");
        controller.configurationChange();
        // After the night switch the error screen, WebView background, status scrim and title text
        // take the dark colours and the status-bar icons turn light.
        assertEquals(0xFF121417, color(activity.errorView));
        assertEquals(0xFF121417, shadowOf(view()).getBackgroundColor());
        assertEquals(0xFF1C1F24, color(activity.statusScrim));
        assertEquals(0xFFECEFF3, activity.errorTitle.getCurrentTextColor());
        assertFalse(lightStatusBar());
        // the page's own colours are read again shortly after
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(ShellWebViewClient.THEME_COLORS_SCRIPT, shadowOf(view()).getLastEvaluatedJavascript());
    }

    @Test
    public void pageColoursTintTheBars() {
        start();
        open("https://portal.example/jobs");
        assertEquals(ShellWebViewClient.THEME_COLORS_SCRIPT, shadowOf(view()).getLastEvaluatedJavascript());
        // The script returns two CSS colours: rgb(20, 30, 40) becomes the status scrim 0xFF141E28
        // (20 = 0x14, 30 = 0x1E, 40 = 0x28), rgba(250, 250, 240, 1) the root background
        // 0xFFFAFAF0, and the dark bar gets light icons.
        shadowOf(view()).getLastEvaluatedJavascriptCallback().onReceiveValue("[\"rgb(20, 30, 40)\",\"rgba(250, 250, 240, 1)\"]");
        assertEquals(0xFF141E28, color(activity.statusScrim));
        assertEquals(0xFFFAFAF0, color(activity.rootLayout));
        assertFalse(lightStatusBar());
        // a page without colours gets the app's own
        shadowOf(view()).getLastEvaluatedJavascriptCallback().onReceiveValue("[\"\",\"\"]");
        assertEquals(0xFFF2F4F7, color(activity.statusScrim));
        assertEquals(0xFFFFFFFF, color(activity.rootLayout));
        assertTrue(lightStatusBar());
    }

    @Test
    public void urlAndCameraFileSurviveRecreation() {
        start();
        open("https://portal.example/jobs/9");
        File photo = new File(activity.getCacheDir(), "camera/shot.jpg");
        activity.cameraManager.cameraFile = photo;
        // After recreation the last URL is loaded again and the camera file path is kept.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("https://portal.example/jobs/9", loaded());
        assertEquals(photo, activity.cameraManager.cameraFile);
    }

    private boolean historyCleared() {
        return shadowOf(view()).wasClearHistoryCalled();
    }

    // The page logs out through the bridge.
    private void logout() {
        // The logout message stamps logoutTime with the current elapsed real time.
        PageMessages.post(view(), "{\"type\":\"logout\"}", true);
        assertEquals(SystemClock.elapsedRealtime(), activity.logoutTime);
    }

    @Test
    public void loginOrRootWithinAMinuteOfLogoutClearsHistory() {
        start();
        // Opening the root does not clear history, while the login page does.
        open("https://portal.example/");
        assertFalse(historyCleared());
        open(HOME + "/");
        assertTrue(historyCleared());

        controller.pause().stop().destroy();
        start();
        open("https://portal.example/jobs");
        logout();
        // Past the one-minute window after logout, opening the root clears nothing.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        open("https://portal.example/");
        assertFalse(historyCleared());
        logout();
        // After a fresh logout another page does not clear history; the root does, and the logout
        // time resets to 0.
        open("https://portal.example/jobs");
        assertFalse(historyCleared());
        open("https://portal.example/");
        assertTrue(historyCleared());
        assertEquals(0L, activity.logoutTime);
    }

    @Test
    public void newPushTokenReachesThePageWhenPushIsWanted() {
        start();
        open("https://portal.example/jobs");
        PushService service = Robolectric.setupService(PushService.class);
        // Without the "wanted" flag the token is not posted, so the last script is still the
        // colour script from open.
        service.onNewToken("tok-1");
        idle();
        assertEquals(ShellWebViewClient.THEME_COLORS_SCRIPT, shadowOf(view()).getLastEvaluatedJavascript());

        // With push wanted, the new token is posted to the page as push-token and "rotated" is set
        // in the push preferences.
        activity.getSharedPreferences("push", 0).edit().putBoolean("wanted", true).commit();
        service.onNewToken("tok-2");
        idle();
        String posted = shadowOf(view()).getLastEvaluatedJavascript();
        assertTrue(posted, posted.contains("push-token") && posted.contains("tok-2"));
        assertTrue(activity.getSharedPreferences("push", 0).getBoolean("rotated", false));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensItsUrl() throws Exception {
        PushService service = Robolectric.setupService(PushService.class);
        Bundle bundle = new Bundle();
        // gcm.n.title is the notification title, url is the link to open, and the message id forms
        // the tag "push:m1" under id 0.
        bundle.putString("gcm.n.title", "Shift change");
        bundle.putString("url", "https://portal.example/jobs/7");
        bundle.putString("google.message_id", "m1");
        service.onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification("push:m1", 0);
        assertEquals("Shift change", shadowOf(shown).getContentTitle().toString());
        // Tapping the notification sends a VIEW intent for the URL to MainActivity.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://portal.example/jobs/7", open.getDataString());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
