/*
 * Lets onsite pages switch screen pinning, keep-screen-on and a back guard on and off. onMessage handles
 * the three message types and replies through OneShotSender. onPageStarted resets the flags on each navigation
 * and unpins when the page had pinned and the new URL is off the onsite pages. onBack tries to emit a
 * back message while the guard is on. All flags live in one KioskState, and pinnedByPage is kept
 * in the kiosk preferences. A kiosk-on request whose pin is not yet in effect is finished by a
 * PinningWatcher posted on handler.
 */
package kiosk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.syladex.safety.MainActivity;
import com.syladex.safety.ShellApplication;

import app.navigation.Origin;
import app.scan2.MessageDispatcher;
import app.scan2.OneShotSender;
import app.scan2.PageListener;
import app.scan2.ScanMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONException;
import org.json.JSONObject;

import webbridge.BridgeMessage;

public final class KioskPlugin implements PageListener {
    /**
     * The same three strings are the message types onMessage switches on.
     */
    public final Set<String> featureNames = new LinkedHashSet<>(Arrays.asList(
            "kiosk",
            "keep-awake",
            "back-guard"
    ));

    /**
     * isOnsiteUrl calls allowlist on every check, so the host set is rebuilt each time.
     */
    public final KioskState state = new KioskState(KioskPlugin::allowlist);

    public final Lazy<Handler> handler = LazyKt.lazy(KioskPlugin::createPinningHandler);
    public MainActivity activity;
    public volatile Context context;
    /**
     * The poll in progress for a kiosk-on request, or null; a second kiosk-on request while it is
     * set joins its callbacks instead of calling startLockTask again.
     */
    public PinningWatcher pinWatcher;

    private static Handler createPinningHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public String getName() {
        return "kiosk";
    }

    @Override
    public Set<String> types() {
        return this.featureNames;
    }

    @Override
    public void onAppCreate(ShellApplication app) {
        this.context = app.getApplicationContext();
        // context must be set before sharedPreferences is called, because that method dereferences
        // it.
        this.state.pinnedByPage = sharedPreferences().getBoolean("pinned_by_page", false);
    }

    @Override
    public void onActivityCreated(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(MainActivity activity) {
        if (this.activity != activity) return;
        // Waiting kiosk requests get on false, mode none now, and their queued poll is removed.
        if (this.pinWatcher != null) this.pinWatcher.finish(LockTaskState.NONE);
        this.state.keepAwake = false;
        this.state.backGuard = false;
        this.activity = null;
    }

    public void savePinnedByPage() {
        var context = this.context;
        if (context == null) return;

        var prefs = sharedPreferences();
        // Skips the write when the stored value already matches; apply then saves asynchronously.
        if (prefs.getBoolean("pinned_by_page", false) == this.state.pinnedByPage) return;
        var editor = prefs.edit();
        editor.putBoolean("pinned_by_page", this.state.pinnedByPage);
        editor.apply();
    }

    @Override
    public void onPageStarted(String targetUrl) {
        this.state.currentUrl = targetUrl;
        var wasKeepAwake = this.state.keepAwake;
        // Keep-awake, back-guard and the keep-screen-on flag are reset on every navigation, onsite
        // or not, so the page must send them again.
        this.state.keepAwake = false;
        this.state.backGuard = false;
        ResetState reset;
        // Moving between onsite pages keeps busy and pinnedByPage and never unpins. Leaving them
        // clears both, and unpin takes pinnedByPage from before the clearing, so only a pin the
        // page asked for is undone.
        if (this.state.isOnsiteUrl(targetUrl)) {
            reset = new ResetState(wasKeepAwake, false);
        } else {
            reset = new ResetState(wasKeepAwake, this.state.getPinnedByPage());
            this.state.busy = false;
            this.state.pinnedByPage = false;
        }
        savePinnedByPage();

        var activity = this.activity;
        if (activity == null) return;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (reset.getUnpin() && lockTaskState(activity) != LockTaskState.NONE) {
            Log.i("ShellKiosk", "left the field mode: unpinned");
            stopPinning(activity);
        }
    }

    @Override
    public boolean onBack() {
        try {
            var activity = this.activity;
            WebView webView = activity != null ? activity.webView : null;
            var url = webView != null ? webView.getUrl() : null;
            if (!this.state.backGuard) return false;

            // Both the WebView's URL and the last navigated URL must be onsite. If either is not,
            // or emitIfValid returns false, the guard is switched off, so later calls return false
            // at once.
            if (!this.state.isOnsiteUrl(url) || !this.state.isOnsiteUrl(this.state.getCurrentUrl())) {
                this.state.backGuard = false;
                return false;
            }

            var message = new JSONObject().put("type", "back");
            if (MessageDispatcher.emitIfValid(message)) return true;

            this.state.backGuard = false;
            return false;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public List<String> helloFeatures() {
        if (this.context == null) return Collections.emptyList();
        return Collections.singletonList("kiosk");
    }

    @Override
    public void onMessage(BridgeMessage message, OneShotSender sender) throws JSONException {
        var rawOn = message.body.opt("on");
        // on is null when the field is missing or not a boolean; keep-awake and back-guard then
        // ignore the message, and kiosk treats it as a status query.
        var on = rawOn instanceof Boolean ? (Boolean) rawOn : null;

        switch (message.type) {
            case "keep-awake" -> {
                if (on == null) return;
                this.state.keepAwake = on;

                var activity = this.activity;
                if (activity == null) return;

                var window = activity.getWindow();
                if (window == null) return;

                if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            case "back-guard" -> {
                if (on == null) return;
                this.state.backGuard = on;
            }
            case "kiosk" -> {
                if (Objects.equals(on, true)) {
                    var activity = this.activity;
                    // Only a non-finishing activity whose lifecycle is at RESUMED, the highest
                    // state, may start lock task.
                    var liveActivity = activity != null && !activity.isFinishing() && !activity.isDestroyed()
                            && activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0
                            ? activity : null;

                    var webView = liveActivity != null ? liveActivity.webView : null;
                    var currentUrl = webView != null ? webView.getUrl() : null;
                    // Without an onsite page in the WebView, the reply is on false, mode none, and
                    // lock task is not touched.
                    var canKiosk = liveActivity != null && this.state.isOnsiteUrl(currentUrl);
                    if (!canKiosk) {
                        sender.sendOnce(new JSONObject()
                                .put("on", false)
                                .put("mode", LockTaskState.NONE.getValue()));
                        return;
                    }

                    var state = lockTaskState(liveActivity);
                    var alreadyPinned = state != LockTaskState.NONE;
                    // A pin or lock already in effect is adopted with busy set but pinnedByPage
                    // left as it was, so onPageStarted undoes it on leaving onsite only if the page had pinned
                    // before.
                    if (alreadyPinned) {
                        this.state.busy = true;
                        savePinnedByPage();

                        sender.sendOnce(new JSONObject()
                                .put("on", state != LockTaskState.NONE)
                                .put("mode", state.getValue()));
                        return;
                    }

                    var watcher = this.pinWatcher;
                    if (watcher != null) {
                        this.state.busy = true;
                        watcher.callbacks.add(sender);
                        return;
                    }

                    this.state.busy = true;
                    // pinnedByPage is saved before startLockTask, so leaving onsite still unpins
                    // after onAppCreate reloads it from preferences.
                    this.state.pinnedByPage = true;
                    savePinnedByPage();
                    try {
                        liveActivity.startLockTask();
                    } catch (RuntimeException e) {
                        Log.w("ShellKiosk", "startLockTask failed: " + e.getClass().getSimpleName());
                        state = lockTaskState(liveActivity);
                        sender.sendOnce(new JSONObject()
                                .put("on", state != LockTaskState.NONE)
                                .put("mode", state.getValue()));
                        return;
                    }

                    this.pinWatcher = new PinningWatcher(this, sender);
                    this.handler.getValue().postDelayed(this.pinWatcher, 200);
                } else if (Objects.equals(on, false)) {
                    // Clearing busy first makes a watcher that is still polling undo a pin that
                    // lands later.
                    this.state.busy = false;
                    this.state.pinnedByPage = false;
                    savePinnedByPage();

                    var activity = this.activity;

                    var state = activity != null ? lockTaskState(activity) : null;
                    if (activity != null && state != LockTaskState.NONE) {
                        stopPinning(activity);
                    }

                    // Read again after stopPinning, so the reply shows whether the stop took
                    // effect; with no activity it reports on false, mode none.
                    state = activity != null ? lockTaskState(activity) : LockTaskState.NONE;
                    sender.sendOnce(new JSONObject()
                            .put("on", state != LockTaskState.NONE)
                            .put("mode", state.getValue()));
                } else if (on == null) {
                    var activity = this.activity;

                    var state = activity != null ? lockTaskState(activity) : LockTaskState.NONE;
                    sender.sendOnce(new JSONObject()
                            .put("on", state != LockTaskState.NONE)
                            .put("mode", state.getValue()));
                }
            }
        }
    }

    @Override
    public ScanMode scopeFor(String fullUrl) {
        return ScanMode.ONSITE;
    }

    // Hosts on which pages may use kiosk mode; the /onsite path itself is checked in
    // KioskState.isOnsiteUrl.
    private static Set<Origin> allowlist() {
        var origins = new HashSet<Origin>();
        origins.add(new Origin(-1, "https", "app.field.example"));
        origins.add(new Origin(-1, "https", "*.field.example"));
        return origins;
    }

    private SharedPreferences sharedPreferences() {
        return this.context.getSharedPreferences("kiosk", Context.MODE_PRIVATE);
    }

    public static void stopPinning(MainActivity activity) {
        // stopLockTask may throw; log the failure and keep going so the app never crashes.
        try {
            activity.stopLockTask();
        } catch (RuntimeException e) {
            Log.w("ShellKiosk", "stopLockTask failed: " + e.getClass().getSimpleName());
        }
    }

    public static LockTaskState lockTaskState(MainActivity activity) {
        var activityManager = activity.getSystemService(ActivityManager.class);
        if (activityManager == null) return LockTaskState.NONE;

        var mode = activityManager.getLockTaskModeState();
        LockTaskState result;
        // 1 and 2 are ActivityManager's LOCK_TASK_MODE_LOCKED and LOCK_TASK_MODE_PINNED. Any other
        // value, and a missing ActivityManager, gives NONE.
        switch (mode) {
            case 1:
                result = LockTaskState.LOCKED;
                break;
            case 2:
                result = LockTaskState.PINNED;
                break;
            default:
                result = LockTaskState.NONE;
                break;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
