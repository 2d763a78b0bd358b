/*
 * Hosts a single WebView for pages from the configured origins and sends every other kind of link
 * elsewhere. URLs from launch intents, new intents, page navigation and plugins all go through
 * UrlPolicy.classify. routeUrl then turns each result into a WebView load, a download or download
 * prompt, a system intent, or a toast. The activity drives its own fragment manager and lifecycle
 * registry through the fragment* methods, which the Android lifecycle overrides call after their
 * own work. Camera, storage and location requests are batched in per-permission callback lists
 * that are emptied once the result arrives. Registered PageListener plugins can shape the start
 * URL, intent URLs and error actions, and are told of creation and destruction.
 */
package com.syladex.safety;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.l0_2;
import androidx.activity.SystemBarStyle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ShellBackCallback;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.v_2;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.Lifecycle;

import webmessagecore.WebFeature;
import app.keystore.p_2;

import c.f_2;

import com.syladex.safety.bridge.NativeBridge;
import com.syladex.safety.web.ShellChromeClient;
import com.syladex.safety.web.ShellWebViewClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.download.CacheCleanupTask;
import app.download.Downloader;

import e0.h1_2;
import e0.i1_2;
import e0.j1;

import app.filepicker.FileChooserController;

import e0.c0_2;

import app.codec.UrlClassification;

import app.navigation.Allowed;
import app.navigation.BlockedNavigation;
import app.navigation.CacheHolder;
import navigation.ColorConverter;
import app.navigation.DialLink;
import app.navigation.DownloadLink;
import app.navigation.ExternalLink;
import app.navigation.IntentSchemeLink;
import navigation.NavigationHost;
import app.navigation.Origin;
import app.navigation.ParsedUrl;
import app.navigation.RewriteLink;
import app.navigation.SendToLink;
import app.navigation.ShellHost;
import app.navigation.UrlDecoder;
import app.navigation.UrlParser;
import app.navigation.UrlPolicy;
import app.navigation.ViewLink;

import app.scan2.RedirectTarget;
import app.scan2.ListenerDispatcher;
import app.scan2.MessageDispatcher;
import app.scan2.MessageUtils;
import app.scan2.PageErrorEvent;
import app.scan2.PageListener;
import plugins.ShellEventListener;
import plugins.ShellLifecycleHooks;

import browser.ChromeHost;

import webbridge.ActivityHost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r3.c_2;

import shell.ActivityCallback;
import shell.ButtonClickListener;
import shell.DelayedRunnable;
import shell.DismissListener;
import shell.DownloadListenerImpl;
import shell.OpenSettingsClick;
import shell.PromptClickListener;

import v5.b_2;

/**
 * Implements the host interfaces so the clients, downloader, file chooser and bridge built here
 * can take this activity as their owner, as the constructor calls in setupWebView and onCreate
 * show.
 */
public final class MainActivity extends ComponentActivity implements ShellHost, NavigationHost, ShellEventListener, ShellLifecycleHooks, ChromeHost, ActivityHost, q.a_2 {
    /**
     * Holding either permission counts as granted. Both loops over this array use a fixed bound of
     * 2, so its length must stay 2.
     */
    public static final String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Created in onCreate, so it is null before then; onDestroy checks it for null.
     */
    public Downloader downloader;
    public SharedPreferences prefs;
    public FrameLayout rootLayout;
    public View statusScrim;
    public FrameLayout contentLayout;
    public FrameLayout webHolder;
    public ProgressBar progressBar;
    public View errorView;
    public TextView errorTitle;
    public TextView errorMessage;
    /**
     * Visible while downloadCount is above zero.
     */
    public View downloadView;
    public ProgressBar downloadSpinner;
    public TextView downloadText;
    public Button retryButton;
    public Button altButton;
    /**
     * Registered with the back dispatcher in onCreate and toggled off and on by
     * toggleBackCallback.
     */
    public ShellBackCallback backCallback;
    /**
     * Null until setupWebView succeeds and null again after destroyWebView; every use in this
     * class checks it first.
     */
    public WebView webView;
    public NativeBridge nativeBridge;
    /**
     * Records whether setupWebView installed the bridge script as a document-start script. It is
     * false when the guard fails or the install throws.
     */
    public boolean documentStartScriptActive;
    /**
     * The last URL passed to loadUrl, or accepted by routeUrl as a navigation the WebView performs
     * itself.
     */
    public String currentUrl;
    /**
     * Written only by navigateIfAllowed, after the policy confirms the URL's origin.
     */
    public String navigationUrl;
    /**
     * showError sets this to the failed URL and showWebViewMissingError to an empty string;
     * hideError clears it to null.
     */
    public String errorUrl;
    /**
     * When non-null, onSaveInstanceState saves this instead of the WebView's current URL.
     */
    public String savedUrl;
    public long startTime;
    /**
     * Number of downloads in progress. decrementDownloadCount keeps it from going below zero.
     */
    public int downloadCount;
    /**
     * Holds only the night-mode bits of the configuration's uiMode, so onConfigurationChanged can
     * ignore changes that leave those bits alone.
     */
    public int uiMode;
    /**
     * Only one download prompt is kept. showDownloadDialog dismisses the old one before showing a
     * new one, and onDestroy dismisses whatever is left.
     */
    public AlertDialog promptDialog;
    /**
     * Target of the alternate error button. It only holds a URL that has passed
     * urlPolicy.toAllowedUrl.
     */
    public RedirectTarget altAction;
    /**
     * True from just before the WebView is built until onDestroy. Plugins get onActivityDestroyed
     * only if they also got onActivityCreated.
     */
    public boolean initialized;
    /**
     * Set when a URL comes from an intent. While it is set, routeUrl asks before downloading
     * instead of starting at once; showDownloadDialog clears it.
     */
    public boolean fromExternalIntent;
    public PermissionRequest pendingPermissionRequest;
    /**
     * While true, requestStoragePermission runs new callbacks at once instead of queuing them.
     */
    public boolean storageRequestPending;
    /**
     * Cleared when the location result is handled.
     */
    public boolean locationRequestPending;
    /**
     * Set once a location permission request has been launched, so the one-time request for
     * precise location is not repeated.
     */
    public boolean locationPermissionRequested;
    /**
     * The first page is ready: set when a page commits, finishes or fails, or 2 seconds after
     * onCreate. The splash screen stays up until then.
     */
    public boolean browserReady;
    /**
     * elapsedRealtime of the last logout from the page, 0 when none is recorded. Landing on the
     * root within a minute of it clears the back history.
     */
    public long logoutTime;
    /**
     * Set on the first fragmentOnStart so the one-time step there runs once. It is also printed by
     * dump together with resumed and stopped.
     */
    public boolean created;
    public boolean resumed;
    public final c_2 fragmentHolder;
    public final LifecycleRegistry lifecycleRegistry;
    /**
     * Starts true, is set false in fragmentOnStart and set true again in fragmentOnStop.
     */
    public boolean stopped;
    /**
     * Built from the cached origin list; every URL decision in this class goes through it.
     */
    public final UrlPolicy urlPolicy;
    public final ListenerDispatcher interceptorRegistry;
    /**
     * Main-thread handler for the delayed runnables. onDestroy removes all of its callbacks.
     */
    public final Handler mainHandler;
    public final FileChooserController cameraManager;
    public final f_2 cameraPermissionLauncher;
    public final f_2 storagePermissionLauncher;
    public final f_2 locationPermissionLauncher;
    /**
     * The asset script with its config marker replaced. It is an empty string until setupWebView
     * fills it.
     */
    public String bridgeScript;
    /**
     * The WebView's default user agent plus the app suffix, set in setupWebView.
     */
    public String userAgent;
    /**
     * Starts true. showError and showWebViewMissingError set it to false.
     */
    public boolean pageHealthy;
    /**
     * Callbacks waiting on one shared permission request. Only the first entry in each list
     * launches the request, and the result handler copies and empties the list before calling
     * them.
     */
    public final ArrayList cameraCallbacks;
    public final ArrayList storageCallbacks;
    public final ArrayList locationCallbacks;

    /**
     * Lets the fragment host's factory create the view first, and uses the platform inflater only
     * when that returns null.
     */
    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = ((v_2) fragmentHolder.d).f.f.onCreateView(parent, name, context, attrs);
        if (view == null) {
            return super.onCreateView(parent, name, context, attrs);
        }
        return view;
    }

    /**
     * Same as the four-argument form, with no parent view passed to the factory.
     */
    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = ((v_2) fragmentHolder.d).f.f.onCreateView(null, name, context, attrs);
        if (view == null) {
            return super.onCreateView(name, context, attrs);
        }
        return view;
    }

    /**
     * Runs before onCreate, so the final fields set here are never null once the activity is
     * created. The three permission launchers are built here together with the URL policy and the
     * plugin registry.
     */
    public MainActivity() {
        v_2 host = new v_2(this);
        fragmentHolder = new c_2(2, host);
        lifecycleRegistry = new LifecycleRegistry(this);
        stopped = true;
        f.c.f("android:support:lifecycle", new androidx.activity.i_2(1, this));
        g(new androidx.fragment.app.u_2(this, 0));
        androidx.fragment.app.u_2 newIntentListener = new androidx.fragment.app.u_2(this, 1);
        n.add(newIntentListener);
        androidx.activity.j_2 contextListener = new androidx.activity.j_2(this, 1);
        b.a_2 contextHelper = this.d;
        ComponentActivity availableContext = (ComponentActivity) contextHelper.b;
        // When contextHelper.b already holds an activity, the listener runs now as well as being
        // added for later calls.
        if (availableContext != null) {
            contextListener.a(availableContext);
        }
        ((CopyOnWriteArraySet) contextHelper.a).add(contextListener);
        urlPolicy = new UrlPolicy((List) CacheHolder.origins.getValue());
        interceptorRegistry = MessageDispatcher.lazyBridge.getValue();
        mainHandler = new Handler(Looper.getMainLooper());
        cameraManager = new FileChooserController(this, this);
        cameraPermissionLauncher = m(new ActivityCallback(this, 1), new e0_2(5));
        storagePermissionLauncher = m(new ActivityCallback(this, 2), new e0_2(5));
        locationPermissionLauncher = m(new ActivityCallback(this, 3), new e0_2(4));
        // Empty strings rather than null until setupWebView fills them.
        bridgeScript = "";
        userAgent = "";
        pageHealthy = true;
        cameraCallbacks = new ArrayList<>();
        storageCallbacks = new ArrayList<>();
        locationCallbacks = new ArrayList<>();
    }

    /**
     * Walks every fragment and recurses into the child manager of any fragment whose host has a
     * non-null g. It calls P.g() on each fragment whose P.c is at or past STARTED and skips null
     * entries. It returns true if any fragment at any depth was changed, and fragmentOnStop
     * repeats the walk until a pass returns false.
     */
    public static boolean markFragmentsCreated(FragmentManager fragmentManager) {
        Iterator iterator = fragmentManager.c.h().iterator();
        boolean marked = false;
        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            if (fragment == null) {
                continue;
            }
            v_2 host = fragment.w;
            if ((host == null ? null : host.g) != null) {
                marked |= markFragmentsCreated(fragment.m());
            }
            if (fragment.P.c.compareTo(Lifecycle.State.STARTED) >= 0) {
                fragment.P.g();
                marked = true;
            }
        }
        return marked;
    }

    /**
     * Each service worker setting sits under its own string-keyed guard, so a missing one skips
     * only that setting. File and content access are turned off, network loads are left unblocked
     * and the cache mode is set to the default. A RuntimeException from any step is logged, skips
     * the remaining steps and does not fail startup.
     */
    public static void applyServiceWorkerSettings() {
        if (a.a_2.a("SERVICE_WORKER_BASIC_USAGE")) {
            try {
                b1.j_2 workerSettings = (b1.j_2) a1.c_2.a.e;
                if (a.a_2.a("SERVICE_WORKER_FILE_ACCESS")) {
                    workerSettings.A().setAllowFileAccess(false);
                }
                if (a.a_2.a("SERVICE_WORKER_CONTENT_ACCESS")) {
                    workerSettings.A().setAllowContentAccess(false);
                }
                if (a.a_2.a("SERVICE_WORKER_BLOCK_NETWORK_LOADS")) {
                    workerSettings.A().setBlockNetworkLoads(false);
                }
                if (a.a_2.a("SERVICE_WORKER_CACHE_MODE")) {
                    workerSettings.A().setCacheMode(WebSettings.LOAD_DEFAULT);
                }
            } catch (RuntimeException e) {
                Log.w("ReworkShell", "service worker settings", e);
            }
        }
    }

    /**
     * URLs whose origin the policy does not know are ignored without any message; otherwise the
     * URL is recorded and loaded.
     */
    public final void navigateIfAllowed(String url) {
        if (!urlPolicy.hasOrigin(url)) {
            return;
        }
        navigationUrl = url;
        loadUrl(url);
    }

    /**
     * Copies and clears the waiting list first, so a callback that asks again starts a new batch
     * with a new launch. On a denial, the settings dialog appears only if the user was asked
     * before and the system no longer offers a rationale. A first denial, or one where a rationale
     * is still offered, shows a toast. The asked flag is written after this check, so it only
     * affects the next denial.
     */
    public final void handleCameraPermissionResult(boolean granted) {
        ArrayList cameraCallbacks = this.cameraCallbacks;
        Iterable pending = new ArrayList<>(cameraCallbacks);
        cameraCallbacks.clear();
        if (!granted) {
            if (prefs.getBoolean("camera_asked", false)
                    && !shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                if (!isFinishing()) {
                    new AlertDialog.Builder(this).setTitle(R.string.camera_blocked_title)
                            .setMessage(R.string.camera_blocked_message)
                            .setPositiveButton(R.string.open_settings, new OpenSettingsClick(0, this))
                            .setNegativeButton(android.R.string.cancel, null).show();
                }
            } else {
                showToast(R.string.camera_permission_needed);
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("camera_asked", true);
        editor.apply();
        // Every waiting callback gets the same result, whether or not permission was granted.
        for (Function1 callback : (Iterable<Function1>) pending) {
            callback.invoke(granted);
        }
    }

    /**
     * Runs the base onCreate, then dispatches ON_CREATE to the registry, then moves the fragment
     * manager with u(1).
     */
    public final void fragmentOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        lifecycleRegistry.d(Lifecycle.Event.ON_CREATE);
        FragmentManager fragmentManager = ((v_2) fragmentHolder.d).f;
        fragmentManager.H = false;
        fragmentManager.I = false;
        fragmentManager.O.i = false;
        fragmentManager.u(1);
    }

    public final void fragmentOnDestroy() {
        super.onDestroy();
        ((v_2) fragmentHolder.d).f.l();
        lifecycleRegistry.d(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Stops at zero and hides the indicator whenever the result is 0. For example, 1 becomes 0 and
     * hides it, while 0 stays 0 and hides it again.
     */
    public final void decrementDownloadCount() {
        if ((downloadCount = Math.max(0, downloadCount - 1)) == 0) {
            downloadView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the indicator visible on every call, not only the first.
     */
    public final void incrementDownloadCount() {
        downloadCount++;
        downloadView.setVisibility(View.VISIBLE);
    }

    /**
     * Location counts as granted when either fine or coarse is held; for example, coarse alone
     * still passes true to every waiting origin. On a grant it also checks that system location is
     * switched on. The waiting callbacks are copied and cleared before any dialog or toast. Each
     * one is invoked in its own try, so a throwing callback does not stop the rest, and each is
     * told not to retain the decision.
     */
    public final void handleLocationPermissionResult() {
        locationRequestPending = false;
        boolean granted = false;
        for (int i = 0; i < 2; i++) {
            if (checkSelfPermission(locationPermissions[i]) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                break;
            }
        }
        ArrayList locationCallbacks = this.locationCallbacks;
        Iterable pending = new ArrayList<>(locationCallbacks);
        locationCallbacks.clear();
        if (!granted) {
            boolean asked = prefs.getBoolean("location_asked", false);
            boolean showRationale = false;
            for (int i = 0; i < 2; i++) {
                if (shouldShowRequestPermissionRationale(locationPermissions[i])) {
                    showRationale = true;
                    break;
                }
            }
            // Same rule as the camera path: a repeat denial with no rationale leads to the
            // settings dialog, and anything else leads to a toast.
            if (asked && !showRationale) {
                if (!isFinishing() && !isDestroyed()) {
                    new AlertDialog.Builder(this).setTitle(R.string.location_blocked_title)
                            .setMessage(R.string.location_blocked_message)
                            .setPositiveButton(R.string.open_settings, new OpenSettingsClick(1, this))
                            .setNegativeButton(android.R.string.cancel, null).show();
                }
            } else {
                showToast(R.string.location_permission_needed);
            }
        } else {
            checkLocationServices();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("location_asked", true);
        editor.apply();
        for (kotlin.Pair entry : (Iterable<kotlin.Pair>) pending) {
            String origin = (String) entry.getFirst();
            GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) entry.getSecond();
            try {
                callback.invoke(origin, granted, false);
            } catch (RuntimeException e) {
                Log.w("ReworkShell", "geolocation callback failed", e);
            }
        }
    }

    /**
     * Clears resumed before the fragment manager and the registry see the pause.
     */
    public final void fragmentOnPause() {
        super.onPause();
        resumed = false;
        ((v_2) fragmentHolder.d).f.u(5);
        lifecycleRegistry.d(Lifecycle.Event.ON_PAUSE);
    }

    /**
     * The one-time block runs only on the first start and moves fragments with u(4) before the
     * z(true) call. Every start then dispatches ON_START and calls u(5).
     */
    public final void fragmentOnStart() {
        c_2 holder = fragmentHolder;
        holder.e();
        v_2 host = (v_2) holder.d;
        super.onStart();
        stopped = false;
        if (!created) {
            created = true;
            FragmentManager fragmentManager = host.f;
            fragmentManager.H = false;
            fragmentManager.I = false;
            fragmentManager.O.i = false;
            fragmentManager.u(4);
        }
        host.f.z(true);
        lifecycleRegistry.d(Lifecycle.Event.ON_START);
        FragmentManager fragmentManager = host.f;
        fragmentManager.H = false;
        fragmentManager.I = false;
        fragmentManager.O.i = false;
        fragmentManager.u(5);
    }

    /**
     * Sets stopped and repeats markFragmentsCreated until a pass changes nothing, so nested
     * fragments at any depth are covered. Only then do the fragment manager and the registry see
     * the stop.
     */
    public final void fragmentOnStop() {
        super.onStop();
        stopped = true;
        while (markFragmentsCreated(getFragmentHost())) {}
        FragmentManager fragmentManager = ((v_2) fragmentHolder.d).f;
        fragmentManager.I = true;
        fragmentManager.O.i = true;
        fragmentManager.u(4);
        lifecycleRegistry.d(Lifecycle.Event.ON_STOP);
    }

    /**
     * Blocked reasons map to toasts: ordinal 0 shows the apk_blocked message and ordinal 1 the
     * payment_blocked message. Any other blocked reason is dropped without a message. Anything not
     * blocked is opened as a browsable VIEW intent, and a launch failure becomes a toast.
     */
    public final void handleExternalUrl(String url) {
        UrlClassification classification = urlPolicy.classify(url);
        if (classification instanceof BlockedNavigation) {
            int ordinal = ((BlockedNavigation) classification).reason.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    return;
                }
                showToast(R.string.payment_blocked);
                return;
            }
            showToast(R.string.apk_blocked);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url))
                .addCategory("android.intent.category.BROWSABLE");
        startActivitySafely(intent);
    }

    /**
     * Returns false only when fromWebView is true and the URL is allowed, which lets the WebView
     * load it itself; in every other case the URL is handled here and true is returned. With
     * fromWebView false, an allowed URL is loaded explicitly. Redirect targets are classified
     * again so a redirect to a download becomes a download. Downloads that arrive from an external
     * intent are confirmed through a dialog instead of starting at once.
     */
    public final boolean routeUrl(String url, boolean fromWebView) {
        UrlPolicy policy = urlPolicy;
        UrlClassification classification = policy.classify(url);
        if (classification.equals(Allowed.INSTANCE)) {
            if (fromWebView) {
                this.currentUrl = url;
                return false;
            }
            loadUrl(url);
            return true;
        }
        // Only set from the browser fallback extra in the intent-scheme branch below.
        String fallbackUrl = null;
        if (classification instanceof RewriteLink) {
            String target = ((RewriteLink) classification).url;
            // A redirect target is only checked for being a download; any other target is passed
            // straight to loadUrl.
            if (policy.classify(target) instanceof DownloadLink) {
                if (fromExternalIntent) {
                    showDownloadDialog(target, null);
                    return true;
                }
                downloader.download(target, true);
                return true;
            }
            loadUrl(target);
            return true;
        }
        if (classification instanceof DownloadLink) {
            String target = ((DownloadLink) classification).url;
            if (fromExternalIntent) {
                showDownloadDialog(target, null);
                return true;
            }
            downloader.download(target, true);
            return true;
        }
        if (classification instanceof ExternalLink) {
            handleExternalUrl(((ExternalLink) classification).url);
            return true;
        }
        if (classification instanceof DialLink) {
            startActivitySafely(new Intent("android.intent.action.DIAL", Uri.parse(((DialLink) classification).url)));
            return true;
        }
        if (classification instanceof SendToLink) {
            startActivitySafely(new Intent("android.intent.action.SENDTO", Uri.parse(((SendToLink) classification).url)));
            return true;
        }
        if (classification instanceof ViewLink) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(((ViewLink) classification).url))
                    .addCategory("android.intent.category.BROWSABLE");
            startActivitySafely(intent);
            return true;
        }
        if (classification instanceof IntentSchemeLink) {
            String intentUri = ((IntentSchemeLink) classification).url;
            Intent intent;
            // Parses the text as an intent-scheme URI. A malformed URI is consumed with no
            // feedback to the user.
            try {
                intent = Intent.parseUri(intentUri, 1);
            } catch (URISyntaxException e) {
                return true;
            }
            // With component, selector and clip data cleared, the intent resolves through its
            // action, data and category rather than a named component.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setClipData(null);
            // Strip URI permission grant flags.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // Intents aimed at this app's own package are dropped.
            if (!getPackageName().equals(intent.getPackage())) {
                String dataString = intent.getDataString();
                String scheme;
                if (dataString != null) {
                    scheme = UrlParser.getScheme(dataString);
                } else {
                    scheme = null;
                }
                // Data with the content or file scheme is dropped as well. Web data the policy
                // does not class as external is routed again with fromWebView false, so it can
                // load in the WebView; all other data is handed to the system.
                if (!"content".equals(scheme) && !"file".equals(scheme)) {
                    if (dataString != null && ("https".equals(scheme) || "http".equals(scheme))
                            && !(policy.classify(dataString) instanceof ExternalLink)) {
                        routeUrl(dataString, false);
                    } else {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // The fallback is read from the raw URI text. The segment after
                            // "#Intent;" (8 characters, hence the +8) up to ";end", or to the end
                            // of the string, is split on ';'. The first part whose key is
                            // S.browser_fallback_url supplies the value; for
                            // "#Intent;package=p;S.browser_fallback_url=v;end" the value is "v".
                            String fallback = null;
                            int start = intentUri.indexOf("#Intent;");
                            if (start >= 0) {
                                int end = intentUri.indexOf(";end", start + 8);
                                int stop = end < 0 ? intentUri.length() : end;
                                String extras = intentUri.substring(start + 8, stop);
                                for (String part : extras.split(";", -1)) {
                                    int separator = part.indexOf('=');
                                    // separator > 0 skips parts with no key, such as "=v".
                                    if (separator > 0) {
                                        String key = part.substring(0, separator);
                                        if (key.equals("S.browser_fallback_url")) {
                                            fallback = part.substring(separator + 1);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (fallback != null) {
                                // The value is decoded and trimmed, then kept only if its scheme
                                // is http or https and it parses as a URL. It is then routed like
                                // any other URL.
                                String decoded = UrlDecoder.decode(fallback, null, 6).trim();
                                String fallbackScheme = UrlParser.getScheme(decoded);
                                if (("https".equals(fallbackScheme) || "http".equals(fallbackScheme))
                                        && UrlParser.parse(decoded) != null) {
                                    fallbackUrl = decoded;
                                }
                            }
                            // Without a usable fallback, an intent that names a package opens that
                            // package's store listing; otherwise a toast says no app can open the
                            // link.
                            String packageName = intent.getPackage();
                            if (fallbackUrl != null) {
                                routeUrl(fallbackUrl, false);
                            } else if (packageName != null) {
                                startActivitySafely(new Intent("android.intent.action.VIEW",
                                        Uri.parse("market://details?id=".concat(packageName))));
                            } else {
                                showToast(R.string.no_app_for_link);
                            }
                        } catch (SecurityException e) {
                            showToast(R.string.no_app_for_link);
                        }
                    }
                }
            }
        } else {
            // Any classification type not handled above throws NoWhenBranchMatchedException.
            if (!(classification instanceof BlockedNavigation)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            // Same ordinal mapping as handleExternalUrl. Other blocked reasons fall through to
            // return true with no message.
            int ordinal = ((BlockedNavigation) classification).reason.ordinal();
            if (ordinal == 0) {
                showToast(R.string.apk_blocked);
                return true;
            }
            if (ordinal == 1) {
                showToast(R.string.payment_blocked);
                return true;
            }
        }
        return true;
    }

    /**
     * The first plugin whose errorAction returns non-null decides the alternate action. A plugin
     * that throws is logged, counts as returning null, and the next plugin is asked. The error
     * view then replaces the progress bar and the page is marked unhealthy.
     */
    public final void showError(String url, int titleRes, boolean isNetworkError) {
        this.errorUrl = url;
        errorTitle.setText(titleRes);
        errorMessage.setText(R.string.error_message);
        PageErrorEvent event = new PageErrorEvent(url, isNetworkError);
        RedirectTarget action = null;
        for (PageListener plugin : interceptorRegistry.listeners) {
            try {
                action = plugin.errorAction(event);
            } catch (Exception e) {
                interceptorRegistry.logger.invoke(plugin.getName() + ".errorAction", e);
                action = null;
            }
            if (action != null) {
                break;
            }
        }
        updateAltButton(action);
        errorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        pageHealthy = false;
    }

    /**
     * Shows the alternate button only when three things hold: the action's URL maps through
     * toAllowedUrl, a WebView exists, and the label resource can be set. Otherwise altAction is
     * cleared and the button is hidden. The stored action holds the policy's form of the URL, not
     * the plugin's.
     */
    public final void updateAltButton(RedirectTarget action) {
        RedirectTarget allowedAction;
        if (action != null) {
            String allowedUrl = urlPolicy.toAllowedUrl(action.url);
            if (allowedUrl != null) {
                allowedAction = new RedirectTarget(allowedUrl, action.labelRes);
            } else {
                allowedAction = null;
            }
            if (allowedAction == null || webView == null) {
                allowedAction = null;
            }
        } else {
            allowedAction = null;
        }
        altAction = allowedAction;
        boolean shown;
        if (allowedAction != null) {
            try {
                // A bad label resource throws here. Catching Throwable keeps the error screen up
                // with the button hidden instead of ending the activity.
                altButton.setText(allowedAction.labelRes);
                shown = true;
            } catch (Throwable e) {
                shown = false;
            }
        } else {
            shown = false;
        }
        if (!shown) {
            altAction = null;
        }
        altButton.setVisibility(shown ? 0 : 8);
    }

    /**
     * Uses the long toast duration.
     */
    public final void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
    }

    /**
     * Used when no WebView could be built. errorUrl is set to an empty string rather than null,
     * and the progress bar is left as it is.
     */
    public final void showWebViewMissingError() {
        pageHealthy = false;
        errorUrl = "";
        errorTitle.setText(R.string.error_generic_title);
        errorMessage.setText(R.string.webview_missing);
        updateAltButton(null);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The first non-null plugin override wins, and a plugin that throws is logged and skipped. The
     * override is used only if toAllowedUrl maps it. Otherwise, or with no override, the start
     * page is the first cached origin's /login path. An empty origin list throws
     * NoSuchElementException.
     */
    public final String getStartUrl() {
        String override = null;
        for (PageListener plugin : interceptorRegistry.listeners) {
            try {
                override = plugin.startUrlOverride();
            } catch (Exception e) {
                interceptorRegistry.logger.invoke(plugin.getName() + ".startUrlOverride", e);
            }
            if (override != null) {
                break;
            }
        }
        if (override != null) {
            String allowedUrl = urlPolicy.toAllowedUrl(override);
            if (allowedUrl != null) {
                return allowedUrl;
            }
        }
        List origins = (List) CacheHolder.origins.getValue();
        if (origins.isEmpty()) {
            throw new NoSuchElementException();
        }
        return ((Origin) origins.get(0)).resolvePath("/login");
    }

    /**
     * From API 28 one system-wide setting is checked. Before that, location counts as off only
     * when both the network and GPS providers are disabled. If there is no LocationManager,
     * nothing is shown.
     */
    public final void checkLocationServices() {
        LocationManager locationManager = getSystemService(LocationManager.class);
        if (locationManager != null) {
            if (Build.VERSION.SDK_INT >= 28 ? !locationManager.isLocationEnabled()
                    : !locationManager.isProviderEnabled("network") && !locationManager.isProviderEnabled("gps")) {
                showToast(R.string.location_services_off);
            }
        }
    }

    /**
     * For these arguments on API levels that handle them, only the base output is written and this
     * activity's own state is skipped. --autofill always returns early.
     */
    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args) {
        super.dump(prefix, fileDescriptor, writer, args);
        if (args != null && args.length != 0) {
            switch (args[0]) {
                case "--translation":
                    if (Build.VERSION.SDK_INT >= 31) {
                        return;
                    }
                    break;
                case "--dump-dumpable":
                case "--list-dumpables":
                    if (Build.VERSION.SDK_INT >= 33) {
                        return;
                    }
                    break;
                case "--contentcapture":
                    if (Build.VERSION.SDK_INT >= 29) {
                        return;
                    }
                    break;
                case "--autofill":
                    return;
                default:
                    break;
            }
        }
        // Writes the created, resumed and stopped flags, then any loaders, then the fragment
        // manager's own dump.
        writer.print(prefix);
        writer.print("Local FragmentActivity ");
        writer.print(Integer.toHexString(System.identityHashCode(this)));
        writer.println(" State:");
        String innerPrefix = prefix + "  ";
        writer.print(innerPrefix);
        writer.print("mCreated=");
        writer.print(created);
        writer.print(" mResumed=");
        writer.print(resumed);
        writer.print(" mStopped=");
        writer.print(stopped);
        if (getApplication() != null) {
            ViewModelStore viewModelStore = f();
            m.k_2 loaders = new ViewModelProvider(viewModelStore, t0.a_2.e).get(t0.a_2.class).d;
            if (loaders.e > 0) {
                writer.print(innerPrefix);
                writer.println("Loaders:");
                for (int i = 0; i < loaders.e; i++) {
                    writer.print(innerPrefix);
                    writer.print("  #");
                    writer.print(loaders.c[i]);
                    writer.print(": ");
                    writer.println(loaders.d[i]);
                }
            }
        }
        ((v_2) fragmentHolder.d).f.v(prefix, fileDescriptor, writer, args);
    }

    /**
     * Paints the status scrim and the root background, then picks a window insets controller by
     * API level. It tells the controller whether each color is light: b for the status color
     * always, and a for the background color only from API 27.
     */
    public final void applySystemBarColors(int statusColor, int backgroundColor) {
        statusScrim.setBackgroundColor(statusColor);
        rootLayout.setBackgroundColor(backgroundColor);
        Window window = getWindow();
        getWindow().getDecorView();
        int sdk = Build.VERSION.SDK_INT;
        c0_2 controller;
        if (sdk >= 35) {
            controller = new j1(window);
        } else if (sdk >= 30) {
            controller = new i1_2(window);
        } else {
            controller = new h1_2(window);
        }
        controller.b(ColorConverter.isLight(statusColor));
        if (Build.VERSION.SDK_INT >= 27) {
            controller.a(ColorConverter.isLight(backgroundColor));
        }
    }

    /**
     * Calls fragmentHolder.e() before the base dispatch, as onResume, onStateNotSaved and
     * onRequestPermissionsResult also do.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragmentHolder.e();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reacts only to night-mode changes; a rotation, for example, leaves the 0x30 bits equal and
     * returns early. On a switch the theme style is applied again and every view colored in code
     * is recolored from resources. Those colors were set once in code and do not follow the theme
     * by themselves.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int nightMode = newConfig.uiMode & 0x30;
        if (nightMode == uiMode) {
            return;
        }
        uiMode = nightMode;
        getTheme().applyStyle(R.style.Theme_Rework, true);
        int color = getColor(R.color.page_bg);
        ColorStateList accent = ColorStateList.valueOf(getColor(R.color.accent));
        WebView view = webView;
        if (view != null) {
            view.setBackgroundColor(color);
        }
        errorView.setBackgroundColor(color);
        errorTitle.setTextColor(getColor(R.color.text_primary));
        errorMessage.setTextColor(getColor(R.color.text_secondary));
        retryButton.setBackgroundTintList(accent);
        retryButton.setTextColor(getColor(R.color.accent_ink));
        altButton.setTextColor(getColor(R.color.accent));
        progressBar.setProgressTintList(accent);
        downloadView.setBackground(getDrawable(R.drawable.download_pill));
        downloadText.setTextColor(getColor(R.color.pill_text));
        downloadSpinner.setIndeterminateTintList(ColorStateList.valueOf(getColor(R.color.pill_text)));
        applySystemBarColors(getColor(R.color.bar_top), getColor(R.color.page_bg));
        // This delayed runnable is removed along with all other handler callbacks in onDestroy.
        mainHandler.postDelayed(new DelayedRunnable(this, 0), 300L);
    }

    /**
     * The splash screen is installed before the base onCreate, and edge-to-edge window styling is
     * applied before the content view is set. The views are then bound, the WebView is built and
     * one start URL is chosen. A download from the intent loads the start page with a download
     * prompt over it; any other intent URL is routed; otherwise a restored URL is loaded if still
     * allowed; otherwise the start page is loaded.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        int sdk = Build.VERSION.SDK_INT;
        a0.c_2 splashScreen;
        if (sdk >= 31) {
            splashScreen = new b0.d_2(this);
        } else {
            splashScreen = new a0.c_2(this);
        }
        splashScreen.x();
        fragmentOnCreate(bundle);
        Function1 statusDarkDetector = new l0_2(0);
        SystemBarStyle statusBarStyle = new SystemBarStyle(statusDarkDetector);
        Function1 navigationDarkDetector = new l0_2(0);
        SystemBarStyle navigationBarStyle = new SystemBarStyle(navigationDarkDetector);
        View decorView = getWindow().getDecorView();
        Resources resources = decorView.getResources();
        boolean statusDark = (Boolean) statusDarkDetector.invoke(resources);
        Resources resources1 = decorView.getResources();
        boolean navigationDark = (Boolean) navigationDarkDetector.invoke(resources1);
        androidx.activity.EdgeToEdgeBase edgeToEdge;
        // The styling object is chosen by API level, newest first.
        if (sdk >= 30) {
            edgeToEdge = new androidx.activity.EdgeToEdgeApi30();
        } else if (sdk >= 29) {
            edgeToEdge = new androidx.activity.EdgeToEdgeApi29();
        } else if (sdk >= 28) {
            edgeToEdge = new androidx.activity.EdgeToEdgeApi28();
        } else {
            edgeToEdge = new androidx.activity.EdgeToEdgeBase();
        }
        Window window = getWindow();
        edgeToEdge.b(statusBarStyle, navigationBarStyle, window, decorView, statusDark, navigationDark);
        Window window1 = getWindow();
        edgeToEdge.a(window1);
        if (sdk >= 29) {
            androidx.activity.y_2.B(getWindow());
        }
        if (sdk < 27) {
            // Before API 27 the navigation bar gets a fixed color instead.
            getWindow().setNavigationBarColor(-1728053248);
        }
        splashScreen.D(new ActivityCallback(this, 4));
        // Posted with a 2 second delay; onDestroy clears it with the other handler callbacks.
        mainHandler.postDelayed(new DelayedRunnable(this, 1), 2000L);
        setContentView(R.layout.activity_main);
        // Initial night-mode bits, compared against in onConfigurationChanged.
        uiMode = getResources().getConfiguration().uiMode & 0x30;
        rootLayout = (FrameLayout) findViewById(R.id.root);
        statusScrim = findViewById(R.id.status_scrim);
        contentLayout = (FrameLayout) findViewById(R.id.content);
        webHolder = (FrameLayout) findViewById(R.id.web_holder);
        progressBar = (ProgressBar) findViewById(R.id.page_progress);
        errorView = findViewById(R.id.error_view);
        errorTitle = (TextView) findViewById(R.id.error_title);
        errorMessage = (TextView) findViewById(R.id.error_message);
        downloadView = findViewById(R.id.download_view);
        downloadSpinner = (ProgressBar) findViewById(R.id.download_spinner);
        downloadText = (TextView) findViewById(R.id.download_text);
        (retryButton = (Button) findViewById(R.id.error_retry)).setOnClickListener(new ButtonClickListener(this, 0));
        (altButton = (Button) findViewById(R.id.error_alt)).setOnClickListener(new ButtonClickListener(this, 1));
        applySystemBarColors(getColor(R.color.bar_top), getColor(R.color.page_bg));
        e0.b0_2.h(rootLayout, new ActivityCallback(this, 0));
        backCallback = new ShellBackCallback(this);
        OnBackPressedDispatcher dispatcher = i();
        dispatcher.a(this, backCallback);
        // Private preferences file that holds the camera_asked and location_asked flags.
        prefs = getSharedPreferences("shell", Context.MODE_PRIVATE);
        downloader = new Downloader(this, urlPolicy, this);
        FileChooserController chooser = cameraManager;
        // Restores the camera file path saved by onSaveInstanceState, so the chooser has the same
        // file again after the activity is recreated.
        if (bundle != null) {
            String cameraFile = bundle.getString("rework.cameraFile");
            if (cameraFile != null) {
                chooser.cameraFile = new File(cameraFile);
            }
        }
        // Cache cleanup is submitted to the downloader's executor.
        downloader.executor.execute(new CacheCleanupTask(downloader, 0));
        ListenerDispatcher registry = interceptorRegistry;
        // Each plugin's onActivityCreated runs in its own try, so one failure is logged and the
        // others still run.
        for (PageListener plugin : registry.listeners) {
            try {
                plugin.onActivityCreated(this);
            } catch (Exception e) {
                registry.logger.invoke(plugin.getName() + ".onActivityCreated", e);
            }
        }
        // Set before the WebView is built, so plugins still get onActivityDestroyed when setup
        // fails.
        initialized = true;
        WebView.setWebContentsDebuggingEnabled(false);
        // Without a WebView the error screen is shown and no URL is loaded.
        if (!setupWebView()) {
            showWebViewMissingError();
            return;
        }
        applyServiceWorkerSettings();
        String intentUrl;
        // 0x100000: FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, the intent was already handled.
        if (bundle == null && (getIntent().getFlags() & 0x100000) == 0) {
            intentUrl = extractUrlFromIntent(getIntent());
        } else {
            intentUrl = null;
        }
        String restoredUrl;
        if (bundle != null) {
            restoredUrl = bundle.getString("rework.url");
        } else {
            restoredUrl = null;
        }
        // A download URL takes priority. The start page still loads behind the prompt, so the
        // WebView does not stay empty.
        String downloadUrl = urlPolicy.getDownloadUrl(intentUrl);
        if (downloadUrl != null) {
            loadUrl(getStartUrl());
            showDownloadDialog(downloadUrl, null);
        } else if (intentUrl != null) {
            fromExternalIntent = true;
            routeUrl(intentUrl, false);
        } else if (restoredUrl != null && urlPolicy.classify(restoredUrl).equals(Allowed.INSTANCE)) {
            loadUrl(restoredUrl);
        } else {
            loadUrl(getStartUrl());
        }
    }

    /**
     * Handler callbacks are removed first, so the delayed runnables cannot run against views being
     * torn down. The file chooser gets a null result before its executor stops. The WebView is
     * destroyed before plugins are told, and plugins are told only if they were told of creation.
     */
    @Override
    public final void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        Dialog dialog = promptDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        FileChooserController chooser = cameraManager;
        chooser.deliverResult(null);
        chooser.executor.shutdown();
        Downloader activeDownloader = downloader;
        if (activeDownloader != null) {
            activeDownloader.executor.shutdown();
        }
        destroyWebView();
        if (initialized) {
            ListenerDispatcher registry = interceptorRegistry;
            for (PageListener plugin : registry.listeners) {
                try {
                    plugin.onActivityDestroyed(this);
                } catch (Exception e) {
                    registry.logger.invoke(plugin.getName() + ".onActivityDestroyed", e);
                }
            }
        }
        initialized = false;
        fragmentOnDestroy();
    }

    /**
     * Feature 6 is the context menu panel. It goes to the fragment manager only if the base class
     * did not consume it.
     */
    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        if (featureId == 6) {
            return ((v_2) fragmentHolder.d).f.j(item);
        }
        return false;
    }

    /**
     * Unlike onCreate, a download from a new intent shows only the prompt and loads no page. An
     * intent with no usable URL changes nothing except what getIntent() returns.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String intentUrl = extractUrlFromIntent(intent);
        if (intentUrl == null) {
            return;
        }
        String downloadUrl = urlPolicy.getDownloadUrl(intentUrl);
        if (downloadUrl != null) {
            showDownloadDialog(downloadUrl, null);
            return;
        }
        fromExternalIntent = true;
        routeUrl(intentUrl, false);
    }

    /**
     * Flushes cookies to storage before the fragment pause runs.
     */
    @Override
    public final void onPause() {
        CookieManager.getInstance().flush();
        fragmentOnPause();
    }

    /**
     * Dispatches ON_RESUME after the base post-resume, then moves the fragment manager with u(7).
     */
    @Override
    public final void onPostResume() {
        super.onPostResume();
        lifecycleRegistry.d(Lifecycle.Event.ON_RESUME);
        FragmentManager fragmentManager = ((v_2) fragmentHolder.d).f;
        fragmentManager.H = false;
        fragmentManager.I = false;
        fragmentManager.O.i = false;
        fragmentManager.u(7);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        fragmentHolder.e();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        c_2 holder = fragmentHolder;
        holder.e();
        super.onResume();
        resumed = true;
        ((v_2) holder.d).f.z(true);
    }

    /**
     * Prefers savedUrl over the WebView's URL. When both are null nothing is saved, and onCreate
     * then falls back to the start page.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String url = savedUrl;
        if (url == null) {
            WebView view = webView;
            if (view != null) {
                url = view.getUrl();
            } else {
                url = null;
            }
        }
        if (url != null) {
            outState.putString("rework.url", url);
        }
        // Read back in onCreate under rework.cameraFile.
        File cameraFile = cameraManager.cameraFile;
        if (cameraFile != null) {
            outState.putString("rework.cameraFile", cameraFile.getAbsolutePath());
        }
    }

    /**
     * Resumes the WebView and its timers after the fragment start; onStop undoes both.
     */
    @Override
    public final void onStart() {
        fragmentOnStart();
        WebView view = webView;
        if (view != null) {
            view.onResume();
        }
        WebView view1 = webView;
        if (view1 != null) {
            view1.resumeTimers();
        }
    }

    @Override
    public final void onStateNotSaved() {
        fragmentHolder.e();
    }

    /**
     * Pauses the WebView and then its timers, which for WebView apply to every WebView in the
     * process. Cookies are flushed before the fragment stop.
     */
    @Override
    public final void onStop() {
        WebView view = webView;
        if (view != null) {
            view.onPause();
        }
        WebView view1 = webView;
        if (view1 != null) {
            view1.pauseTimers();
        }
        CookieManager.getInstance().flush();
        fragmentOnStop();
    }

    /**
     * Clears fromExternalIntent on every call, even when the activity is finishing and no dialog
     * appears. The message shows only the path and query, decoded, with characters that
     * isUnsafeChar rejects removed, cut to 160 characters and wrapped as left-to-right text. A URL
     * that does not parse is shown whole after the same removal. For example, a 200-character path
     * shows only its first 160 characters.
     */
    public final void showDownloadDialog(String url, String fileName) {
        fromExternalIntent = false;
        if (!isFinishing() && !isDestroyed()) {
            BidiFormatter bidiFormatter = BidiFormatter.getInstance();
            ParsedUrl parsed = UrlParser.parse(url);
            String displayUrl;
            if (parsed == null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < url.length(); i++) {
                    char charAt = url.charAt(i);
                    if (!UrlParser.isIgnorableChar(charAt)) {
                        builder.append(charAt);
                    }
                }
                displayUrl = builder.toString();
            } else {
                String decoded = UrlDecoder.decode(parsed.path + (parsed.hasQuery ? "?".concat(parsed.query) : ""), null, 6);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < decoded.length(); i++) {
                    char charAt = decoded.charAt(i);
                    if (!UrlParser.isIgnorableChar(charAt)) {
                        builder.append(charAt);
                    }
                }
                displayUrl = builder.toString();
            }
            // The text is cut before wrapping, so the markers that unicodeWrap adds are never cut
            // off.
            String wrapped = bidiFormatter.unicodeWrap(displayUrl.substring(0, Math.min(160, displayUrl.length())),
                    TextDirectionHeuristics.LTR);
            Dialog dialog = promptDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            // The OK listener gets the full original URL and the file name; only the message text
            // is shortened.
            promptDialog = new AlertDialog.Builder(this).setTitle(R.string.link_download_title)
                    .setMessage(getString(R.string.link_download_message, wrapped))
                    .setPositiveButton(R.string.link_download_ok, new PromptClickListener(fileName, this, url))
                    .setNegativeButton(android.R.string.cancel, null).setOnDismissListener(new DismissListener(this)).show();
        }
    }

    /**
     * Returns false only when the WebView constructor throws. Settings, cookies, clients, bridge
     * and script are all set up before the view is attached and stored in webView, and loadUrl
     * does nothing while webView is null, so no page loads before the clients are in place. I/O or
     * JSON errors while building the script are rethrown unchecked.
     */
    public final boolean setupWebView() {
        WebView view;
        try {
            view = new WebView(this);
        } catch (RuntimeException e) {
            Log.e("ReworkShell", "WebView unavailable", e);
            return false;
        }
        try {
            view.setBackgroundColor(getColor(R.color.page_bg));
            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            // File and content URLs are turned off, mixed content is never allowed, and
            // script-opened windows are disabled.
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            settings.setSafeBrowsingEnabled(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setSupportMultipleWindows(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            settings.setGeolocationEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // The app suffix is appended to the default agent, and the result is also kept in
            // userAgent.
            settings.setUserAgentString(userAgent = settings.getUserAgentString() + " ReworkSafetyApp/1.1.1 (Android)");
            // Under this guard the settings are converted for the compat layer. A
            // ClassCastException is tolerated only on API 30 with the platform wrapper class,
            // where a no-op adapter takes the converted one's place.
            if (a.a_2.a("ALGORITHMIC_DARKENING")) {
                if (!WebFeature.ALGORITHMIC_DARKENING.isSupportedByWebView()) {
                    throw WebFeature.unsupportedOperation();
                }
                w3.c_2 settingsAdapter;
                try {
                    p_2 glue = p_2.a;
                    settingsAdapter = new w3.c_2(5,
                            (WebSettingsBoundaryInterface) b_2.a(WebSettingsBoundaryInterface.class,
                            ((WebkitToCompatConverterBoundaryInterface) glue.d).convertSettings(settings)));
                } catch (ClassCastException e) {
                    if (Build.VERSION.SDK_INT != 30
                            || !"android.webkit.WebSettingsWrapper".equals(settings.getClass().getCanonicalName())) {
                        throw e;
                    }
                    Log.e("WebSettingsCompat",
                            "Error converting WebSettings to Chrome implementation. All AndroidX method calls on this WebSettings instance will be no-op calls. See https://crbug.com/388824130 for more info.",
                            e);
                    settingsAdapter = new b1.l_2(5, null);
                }
                settingsAdapter.E();
            }
            // Cookies are accepted, but third-party cookies are refused for this view.
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(view, false);
            view.setWebViewClient(new ShellWebViewClient(this));
            view.setWebChromeClient(new ShellChromeClient(this, cameraManager, this));
            view.setDownloadListener(new DownloadListenerImpl(this));
            List origins = urlPolicy.origins;
            ListenerDispatcher registry = interceptorRegistry;
            NativeBridge bridge;
            // The bridge needs the guarded feature and at least one origin. It is registered with
            // the policy's origin strings and stored in the registry only when registration
            // succeeds. If registration throws, the bridge is closed and left null, and the page
            // runs without one.
            if (a.a_2.a("WEB_MESSAGE_LISTENER") && !origins.isEmpty()) {
                bridge = new NativeBridge(this, view, origins, registry, this, null);
                try {
                    // The LinkedHashSet drops duplicate origin strings and keeps the policy's
                    // order.
                    LinkedHashSet allowedOrigins = new LinkedHashSet<>();
                    Iterator iterator = origins.iterator();
                    while (iterator.hasNext()) {
                        allowedOrigins.add(((Origin) iterator.next()).baseUrl);
                    }
                    a1.f_2.a(view, allowedOrigins, bridge);
                    registry.bridge = bridge;
                } catch (RuntimeException e) {
                    Log.w("ReworkBridge", "addWebMessageListener failed", e);
                    bridge.close();
                    bridge = null;
                }
            } else {
                bridge = null;
            }
            nativeBridge = bridge;
            boolean bridgeActive = bridge != null;
            boolean scanAvailable = bridge != null && bridge.getScanAvailable();
            // The config tells the page whether a bridge exists and whether scanning is available,
            // and lists the supported formats.
            JSONObject config = new JSONObject().put("version", "1.1.1").put("versionCode", 3).put("bridge", bridgeActive)
                    .put("detect", scanAvailable).put("formats", new JSONArray(MessageUtils.FORMAT_NAMES));
            InputStream stream = getAssets().open("rework-shell.js");
            String script;
            // Reads the whole asset as UTF-8 in 8 KB chunks; try-with-resources closes the reader
            // even if reading fails.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8), 8192)) {
                StringWriter writer = new StringWriter();
                char[] buffer = new char[8192];
                for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                    writer.write(buffer, 0, read);
                }
                script = writer.toString();
            }
            // The literal marker, together with its null, is replaced, so the script still parses
            // as JavaScript if no config is inserted. If the marker is missing, the script is used
            // unchanged.
            bridgeScript = script.replace("/*@CONFIG@*/null", config.toString());
            boolean scriptInstalled;
            // The script is added as a document-start script limited to the policy's origin rules.
            // A failure is logged and leaves documentStartScriptActive false.
            if (a.a_2.a("DOCUMENT_START_SCRIPT")) {
                try {
                    String startScript = bridgeScript;
                    Set originRules = urlPolicy.originUrls;
                    if (!WebFeature.DOCUMENT_START_SCRIPT.isSupportedByWebView()) {
                        throw WebFeature.unsupportedOperation();
                    }
                    b1.r_2 provider = a1.f_2.b(view);
                    String[] rules = (String[]) originRules.toArray(new String[0]);
                    ScriptHandlerBoundaryInterface scriptHandler = (ScriptHandlerBoundaryInterface) b_2.a(
                            ScriptHandlerBoundaryInterface.class, provider.a.addDocumentStartJavaScript(startScript, rules));
                    scriptInstalled = true;
                } catch (RuntimeException e) {
                    Log.w("ReworkShell", "document start script failed", e);
                    scriptInstalled = false;
                }
            } else {
                scriptInstalled = false;
            }
            documentStartScriptActive = scriptInstalled;
            // Added at index 0 so it is drawn beneath any other children of the holder, and sized
            // to fill the holder.
            webHolder.addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
            webView = view;
            return true;
        } catch (IOException | JSONException e) {
            throw MainActivity.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Closes the bridge and drops pending geolocation callbacks without invoking them. The view is
     * then detached and stopped, and its client is swapped for a plain WebViewClient before
     * destroy, so later client callbacks no longer reach ShellWebViewClient.
     */
    public final void destroyWebView() {
        NativeBridge bridge = nativeBridge;
        if (bridge != null) {
            bridge.close();
        }
        nativeBridge = null;
        locationCallbacks.clear();
        WebView view = webView;
        if (view != null) {
            webHolder.removeView(view);
            view.stopLoading();
            view.setWebViewClient(new WebViewClient());
            view.destroy();
        }
        webView = null;
    }

    /**
     * Calls back with true at once when permission is already granted. Otherwise the callback
     * joins the waiting list and only the first one launches the request. If the launch throws,
     * every waiting callback gets false through the normal result path.
     */
    public final void requestCameraPermission(Function1 callback) {
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.invoke(Boolean.TRUE);
            return;
        }
        ArrayList cameraCallbacks = this.cameraCallbacks;
        cameraCallbacks.add(callback);
        if (cameraCallbacks.size() > 1) {
            return;
        }
        try {
            cameraPermissionLauncher.a("android.permission.CAMERA");
        } catch (RuntimeException e) {
            handleCameraPermissionResult(false);
        }
    }

    /**
     * Storage permission is requested only up to API 28. On later levels, when it is already
     * granted, or while a request is pending, the callback runs at once. Only the first queued
     * callback launches the request and later ones wait in the list. If the launch throws, the
     * request is no longer pending, all waiting callbacks run and the list is cleared.
     */
    public final void requestStoragePermission(Function0 callback) {
        boolean granted = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT <= 28 && !granted && !storageRequestPending) {
            ArrayList storageCallbacks = this.storageCallbacks;
            storageCallbacks.add(callback);
            if (storageCallbacks.size() <= 1) {
                storageRequestPending = true;
                try {
                    storagePermissionLauncher.a("android.permission.WRITE_EXTERNAL_STORAGE");
                    return;
                } catch (RuntimeException e) {
                    storageRequestPending = false;
                    Iterable pending = new ArrayList<>(storageCallbacks);
                    storageCallbacks.clear();
                    for (Function0 waiting : (Iterable<Function0>) pending) {
                        waiting.invoke();
                    }
                    return;
                }
            }
            return;
        }
        callback.invoke();
    }

    /**
     * The fragment manager that fragmentOnStop passes to markFragmentsCreated.
     */
    public final FragmentManager getFragmentHost() {
        return ((v_2) fragmentHolder.d).f;
    }

    /**
     * Resets errorUrl, the error view and the alternate button. pageHealthy and the progress bar
     * are left unchanged.
     */
    public final void hideError() {
        errorUrl = null;
        errorView.setVisibility(View.GONE);
        updateAltButton(null);
    }

    /**
     * A missing handler and a refused launch both lead to the same toast.
     */
    public final void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            showToast(R.string.no_app_for_link);
        }
    }

    /**
     * Clears the callback's a flag and calls c when it is set, then runs i().c() with the callback
     * in that state. Afterwards it sets a back to true and calls c again.
     */
    public final void toggleBackCallback() {
        ShellBackCallback callback = backCallback;
        callback.a = false;
        Object enabledChanged = callback.c;
        if (enabledChanged != null) {
            ((Function0) enabledChanged).invoke();
        }
        i().c();
        ShellBackCallback callback1 = backCallback;
        callback1.a = true;
        Object enabledChanged1 = callback1.c;
        if (enabledChanged1 != null) {
            ((Function0) enabledChanged1).invoke();
        }
    }

    /**
     * A non-null result from the first plugin wins. It is kept if it maps to an allowed URL, or
     * else to a download URL, and gives null otherwise. Without an override, only VIEW intents
     * count, and only when their data is allowed, a redirect or a download; external links and
     * other types give null.
     */
    public final String extractUrlFromIntent(Intent intent) {
        String url = null;
        if (intent == null) {
            return null;
        }
        String override = null;
        for (PageListener plugin : interceptorRegistry.listeners) {
            try {
                override = plugin.onIntent(intent);
            } catch (Exception e) {
                interceptorRegistry.logger.invoke(plugin.getName() + ".onIntent", e);
                override = null;
            }
            if (override != null) {
                break;
            }
        }
        UrlPolicy policy = urlPolicy;
        if (override != null) {
            String allowedUrl = policy.toAllowedUrl(override);
            // For example, an override the policy neither allows nor treats as a download returns
            // null. The intent's own data is then not consulted.
            return allowedUrl == null ? policy.getDownloadUrl(override) : allowedUrl;
        }
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            String dataString = intent.getDataString();
            if (dataString != null) {
                UrlClassification classification = policy.classify(dataString);
                if (classification.equals(Allowed.INSTANCE) || classification instanceof RewriteLink
                        || classification instanceof DownloadLink) {
                    url = dataString;
                }
            }
        }
        return url;
    }

    /**
     * currentUrl is updated even when no WebView exists, so the intended URL is still recorded.
     */
    public final void loadUrl(String url) {
        this.currentUrl = url;
        WebView view = webView;
        if (view != null) {
            view.loadUrl(url);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
