/*
 * Routes WebView chrome events to the hosting activity. JavaScript alert, confirm and prompt
 * become native dialogs. Geolocation and camera requests are decided against the host's configured
 * own origins. Page progress drives the host's progress bar. File-chooser requests are parsed into
 * a MIME spec and handed to the file chooser controller. Permission handling reads and writes
 * state kept on the host: queued geolocation callbacks, in-flight and already-requested flags, and
 * a single pending media request. The host must therefore be a MainActivity. The controller's
 * request counter and stored callback tie each chooser step to the request that started it.
 */
package com.syladex.safety.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;

import browser.ChromeHost;
import app.navigation.Origin;
import app.navigation.PermissionDecision;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;

import compat.PermissionChecks;

import app.filepicker.CancelDispatcher;
import app.filepicker.ChooserClickListener;
import app.filepicker.DelayedReset;
import app.filepicker.FileChooserController;
import app.filepicker.MimeTypeSpec;
import app.filepicker.MimeTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import tasks.HostTask;

import app.codec.PortDefaults;

/**
 * {@link WebChromeClient} of the shell's WebView: JavaScript dialogs,
 * geolocation and camera permissions, page progress and the file chooser.
 */
public final class ShellChromeClient extends WebChromeClient {
    /**
     * Used for the JavaScript dialogs, their density-based padding and the finishing or destroyed
     * check.
     */
    private final Activity activity;
    private final FileChooserController fileChooser;
    /**
     * Declared as ChromeHost but cast to MainActivity wherever permission, geolocation or progress
     * state is read, so any other host type fails with ClassCastException.
     */
    private final ChromeHost host;

    public ShellChromeClient(
            final Activity activity,
            final FileChooserController fileChooser,
            final ChromeHost host
    ) {
        super();
        
        this.activity = activity;
        this.fileChooser = fileChooser;
        this.host = host;
    }

    /**
     * {@code true} while the activity can still show a dialog.
     */
    private boolean canShowDialog() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Placeholder poster for videos without one: a 1x1 transparent bitmap.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /**
     * Drops every queued geolocation callback without invoking it.
     */
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        ((MainActivity) host).locationCallbacks.clear();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(
            final String origin,
            final GeolocationPermissions.Callback callback
    ) {
        final MainActivity host = (MainActivity) this.host;
        
        // Foreground means the lifecycle is at least STARTED, that is STARTED or RESUMED.
        final boolean screenInForeground =
                host.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;
        final Set<String> ownOrigins = host.urlPolicy.originUrls;
        boolean coarse = false;
        // coarse becomes true as soon as any one permission in MainActivity.locationPermissions
        // is granted.
        for (final String p : MainActivity.locationPermissions) {
            if (PermissionChecks.check(host, p) == PackageManager.PERMISSION_GRANTED) {
                coarse = true;
                break;
            }
        }
        final boolean fine = PermissionChecks.check(host,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final boolean alreadyRequested = host.locationPermissionRequested;
        final int apiFloor = Build.VERSION_CODES.S;
        
        boolean ownOrigin = false;
        // A null or blank origin is never treated as own. Otherwise the origin is parsed by
        // PortDefaults.parseOrigin and its base URL is matched exactly against the configured own
        // origins; an unparsable origin counts as foreign.
        if (origin != null && !StringsKt.isBlank(origin)) {
            final Origin parsed = PortDefaults.parseOrigin(origin);
            ownOrigin = parsed != null && ownOrigins.contains(parsed.baseUrl);
        }
        
        // Foreign origins are always denied. Take an own origin on Android 12+, in the foreground,
        // with coarse granted, fine missing and no earlier request: the result is ASK. The same
        // state after that request gives GRANT. With nothing granted and the screen in the
        // background, it stays DENY.
        PermissionDecision decision = PermissionDecision.DENY;
        if (ownOrigin) {
            // Only approximate location is granted: ask once for precise location on Android 12+.
            if (coarse && !fine && screenInForeground && !alreadyRequested
                    && Build.VERSION.SDK_INT >= apiFloor) {
                decision = PermissionDecision.ASK;
            } else if (coarse) {
                decision = PermissionDecision.GRANT;
            } else if (screenInForeground) {
                decision = PermissionDecision.ASK;
            }
        }
        
        // The third invoke argument is false, so WebView does not retain the answer, and later
        // requests from the same origin arrive here again.
        switch (decision) {
            case DENY:
                try {
                    // A throwing callback is only logged, so this override still returns normally.
                    callback.invoke(origin, false, false);
                } catch (RuntimeException e) {
                    Log.w("WebShell", "geolocation callback failed", e);
                }
                break;
            case GRANT:
                // The host is told about the grant before the page receives it.
                host.checkLocationServices();
                try {
                    callback.invoke(origin, true, false);
                } catch (RuntimeException e) {
                    Log.w("WebShell", "geolocation callback failed", e);
                }
                break;
            case ASK:
                // The callback is queued before the in-flight check. A second request while a
                // permission request is running just waits in the queue instead of launching
                // another one.
                host.locationCallbacks.add(new Pair(origin, callback));
                if (host.locationRequestPending) {
                    return;
                }
                host.locationRequestPending = true;
                // Both flags are set before launch, so the precise-location ASK branch above is
                // taken at most once; if launch throws, the host's failure handler runs instead.
                host.locationPermissionRequested = true;
                try {
                    host.locationPermissionLauncher.a(MainActivity.locationPermissions);
                } catch (RuntimeException e) {
                    host.handleLocationPermissionResult();
                }
                break;
        }
    }

    @Override
    public boolean onJsAlert(
            final WebView view,
            final String url,
            final String message,
            final JsResult result
    ) {
        // Returning true after cancel still answers the page, so the script is not left waiting
        // when the activity is finishing or destroyed.
        if (!this.canShowDialog()) {
            result.cancel();
            return true;
        }
        
        // Dismissing with back or an outside touch also confirms, since an alert has no negative
        // outcome.
        new AlertDialog.Builder(this.activity)
                .setMessage(message)
                .setPositiveButton(
                        android.R.string.ok,
                        (dialog, which) -> result.confirm()
                )
                .setOnCancelListener(dialog -> result.confirm())
                .show();
        
        return true;
    }

    @Override
    public boolean onJsConfirm(
            final WebView view,
            final String url,
            final String message,
            final JsResult result
    ) {
        if (!this.canShowDialog()) {
            result.cancel();
            return true;
        }
        
        // Here back or an outside touch counts as cancel, so the script's confirm() gets false.
        new AlertDialog.Builder(this.activity)
                .setMessage(message)
                .setPositiveButton(
                        android.R.string.ok,
                        (dialog, which) -> result.confirm()
                )
                .setNegativeButton(
                        android.R.string.cancel,
                        (dialog, which) -> result.cancel()
                )
                .setOnCancelListener(dialog -> result.cancel())
                .show();
        
        return true;
    }

    @Override
    public boolean onJsPrompt(
            final WebView view,
            final String url,
            final String message,
            final String defaultValue,
            final JsPromptResult result
    ) {
        if (!this.canShowDialog()) {
            result.cancel();
            return true;
        }
        
        // The field starts with the page's default, or empty when that is null, and allows several
        // lines with at most four visible.
        final EditText input = new EditText(this.activity);
        
        input.setText(defaultValue != null ? defaultValue : "");
        input.setSingleLine(false);
        input.setMaxLines(4);
        
        // 20 dp converted to pixels: at density 2.0 this gives 40 px left and right, 20 px on top
        // and none below.
        final int hPadding = (int) (20 * this.activity.getResources().getDisplayMetrics().density);
        final FrameLayout container = new FrameLayout(this.activity);
        
        container.setPadding(hPadding, hPadding / 2, hPadding, 0);
        container.addView(input);
        
        // OK returns the field's current text; the cancel button and dismissal both cancel, which
        // makes the script's prompt() return null.
        new AlertDialog.Builder(this.activity)
                .setMessage(message)
                .setView(container)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
                .setOnCancelListener(dialog -> result.cancel())
                .show();
        
        return true;
    }

    // The desugared forms of the dialog lambdas above, for the listener classes that call them:
    // the alert's and the confirm's OK buttons confirm, the confirm's cancel button cancels.
    public static void segregation(final JsResult result, final DialogInterface dialog, final int which) {
        result.confirm();
    }

    public static void accessibility(final JsResult result, final DialogInterface dialog, final int which) {
        result.confirm();
    }

    public static void registerNode(final JsResult result, final DialogInterface dialog, final int which) {
        result.cancel();
    }

    // Dismissing an alert confirms it; dismissing a confirm or a prompt cancels it.
    public static void getAllAccessBasePaymentMethod(final JsResult result, final DialogInterface dialog) {
        result.confirm();
    }

    public static void onDialogCancel(final JsResult result, final DialogInterface dialog) {
        result.cancel();
    }

    public static void cancelPromptCancel(final JsPromptResult result, final DialogInterface dialog) {
        result.cancel();
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        final MainActivity host = (MainActivity) this.host;
        
        final Uri siteUri = request.getOrigin();
        // Trailing '/' characters are trimmed before the exact match below, and a null origin
        // stays null.
        final String siteOrigin = siteUri != null ? StringsKt.trimEnd(siteUri.toString(), '/') : null;
        final String[] resources = request.getResources();

        final boolean video = ArraysKt.contains(
                resources, PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        
        // Exact match against the shell's own origins.
        final Collection<String> origins = host.urlPolicy.originUrls;

        final boolean allowed = origins.contains(siteOrigin);
        
        // Only requests that include video capture and come from an own origin go on, including
        // ones that ask for audio too; audio-only requests and every foreign origin are denied at
        // once.
        if (allowed && video) {
            // At most one media request is pending: an earlier one is denied first, and a failure
            // from that deny is swallowed so the new request is still stored.
            final PermissionRequest previous = host.pendingPermissionRequest;
            if (previous != null) {
                try {
                    previous.deny();
                } catch (Throwable ignored) {
                    // A failure to deny the previous request is ignored.
                }
            }
            host.pendingPermissionRequest = request;
            // Keeping the request on the host lets the cancel callback below find and clear it.
            host.requestCameraPermission(new HostTask(0, host, request));
        }
        else {
            request.deny();
        }
    }

    @Override
    public void onPermissionRequestCanceled(final PermissionRequest request) {
        final MainActivity host = (MainActivity) this.host;
        // Compared by identity, so cancelling an older request never clears a newer pending one.
        if (host.pendingPermissionRequest == request) {
            host.pendingPermissionRequest = null;
        }
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        final MainActivity host = (MainActivity) this.host;
        final ProgressBar bar = host.progressBar;
        bar.setProgress(newProgress);
        // At 100 or more the bar is hidden, and nothing in this class makes it visible again.
        if (newProgress >= 100) {
            final View progressView = host.progressBar;
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onShowFileChooser(
            final WebView webView,
            final ValueCallback<Uri[]> filePathCallback,
            final FileChooserParams fileChooserParams
    ) {
        final FileChooserController fc = this.fileChooser;
        
        // deliverResult(null) runs while any earlier callback is still stored, and only afterwards
        // is that callback replaced by the new one.
        fc.deliverResult(null);
        fc.filePathCallback = filePathCallback;
        
        // The counter is raised before any route is chosen and passed to the delayed camera task,
        // tying that task to this request.
        final int requestId = ++fc.requestId;
        
        // Process the HTML accept attribute and build the MIME spec.
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        final LinkedHashSet<String> mimeTypes = new LinkedHashSet<>();
        // A null accept array is treated as empty, which yields an empty MIME spec below.
        if (acceptTypes == null) {
            acceptTypes = new String[0];
        }
        final ArrayList<String> parts = new ArrayList<>();
        for (final String acceptType : acceptTypes) {
            parts.addAll(StringsKt.split(acceptType, new char[]{','}, false, 0));
        }
        final ArrayList<String> normalized = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (final String part : parts) {
            normalized.add(StringsKt.trim((CharSequence) part).toString().toLowerCase(Locale.ROOT));
        }
        final ArrayList<String> nonEmpty = new ArrayList<>();
        for (final String type : normalized) {
            if (type.length() > 0) {
                nonEmpty.add(type);
            }
        }
        // File extensions are looked up, MIME types lose their parameters; anything else is unmatched.
        boolean unmatched = false;
        for (String type : nonEmpty) {
            // ".pdf" is looked up as "pdf", and a token with no entry in the extension table
            // counts as unmatched. A token containing '/' keeps only its part before ';', so
            // video/mp4;codecs=x adds video/mp4.
            if (StringsKt.startsWith(type, ".", false)) {
                if (type.startsWith(".")) {
                    type = type.substring(1);
                }
                final String mime = (String) ((Map<?, ?>) MimeTypes.EXTENSION_MIME_MAP).get(type);
                if (mime != null) {
                    mimeTypes.add(mime);
                    continue;
                }
            } else if (StringsKt.contains(type, '/', false)) {
                mimeTypes.add(StringsKt.trim((CharSequence) StringsKt.substringBefore(type, ';', type)).toString());
                continue;
            }
            unmatched = true;
        }
        // The set keeps first-seen order without duplicates; when nothing was mapped the spec
        // holds an empty list either way.
        fc.mimeFilter = mimeTypes.isEmpty() && unmatched
                ? new MimeTypeSpec(CollectionsKt.emptyList())
                : new MimeTypeSpec(CollectionsKt.toList(mimeTypes));
        
        final boolean allowMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        
        // There are three routes. When capture is requested and the spec allows the camera, a
        // DelayedReset is posted after 150 ms. A spec without the camera goes straight to the
        // fallback picker. Otherwise the user picks between camera and a second source, labelled
        // gallery for media-only specs and files for the rest.
        if (fileChooserParams.isCaptureEnabled() && fc.mimeFilter.anyImage()) {
            fc.mainHandler.postDelayed(new DelayedReset(requestId, fc, allowMultiple), 150L);
        }
        else if (!fc.mimeFilter.anyImage()) {
            fc.launchFallbackPicker(allowMultiple);
        }
        else {
            final Context context = fc.activity;
            // A tap on an item goes to ChooserClickListener with the multiple-selection flag, and
            // dismissal goes to CancelDispatcher; both work on this controller.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.choose_source_title)
                    .setItems(
                            new CharSequence[]{
                                    context.getString(R.string.source_camera),
                                    context.getString(
                                            fc.mimeFilter.allImages()
                                                    ? R.string.source_gallery : R.string.source_files
                                    )
                            },
                            new ChooserClickListener(fc, allowMultiple)
                    )
                    .setOnCancelListener(new CancelDispatcher(0, fc))
                    .show();
        }
        
        // Returning true on every route tells WebView that this client has taken the callback,
        // which is now stored on the controller.
        return true;
    }
}
