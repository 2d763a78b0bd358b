/*
 * Page module named "onsite" that keeps a ready flag, a label and the current mode in shared
 * preferences. onAppCreate must come first: it stores the application context and builds the ModuleHost
 * bridge, and the context-dependent entry points return early until then. onActivityCreated and
 * onActivityDestroyed bind a NetworkMonitor callback to one MainActivity. onMessage and onPageStarted
 * write the preferences, and errorAction and startUrlOverride read them to choose the /onsite/ path.
 */
package app.onsite;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import androidx.activity.c0_2;
import androidx.activity.l0_2;
import androidx.activity.n_2;

import app.biometric.ConfigSupplier;
import app.core.ModuleHost;
import app.core.ShortcutPublisher;
import app.navigation.CacheHolder;
import app.navigation.Origin;
import app.navigation.ParsedUrl;
import app.navigation.UrlParser;
import app.options.IntSetting;
import app.prefs.Prefs;
import app.scan2.OneShotSender;
import app.scan2.PageErrorEvent;
import app.scan2.PageListener;
import app.scan2.RedirectTarget;
import app.tasks.TaskRunner;
import util.Texts;
import webbridge.BridgeMessage;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;
import com.syladex.safety.ShellApplication;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class OnsiteModule implements PageListener {
    public volatile Context appContext;
    public MainActivity activity;
    public NetworkMonitor monitor;
    /**
     * Built in onAppCreate and read by onActivityCreated and onMessage, which skip their submission while it is
     * still null.
     */
    public volatile ModuleHost bridge;
    /**
     * Wraps the c0_2 provider; only the storage-status branch reads it, through getValue, and runs
     * the request on the resulting ExecutorService.
     */
    public final Lazy executor;
    /**
     * The two method names onMessage recognizes; any other name falls through both branches and
     * sends nothing.
     */
    public final Set channels = SetsKt.setOf(new String[]{"onsite-state", "storage-status"});

    public OnsiteModule() {
        c0_2 provider = new c0_2(9);
        this.executor = LazyKt.lazy(provider);
    }

    @Override // app.scan2.PageListener
    public final List helloFeatures() {
        Context appContext = this.appContext;
        if (appContext == null) {
            return CollectionsKt.emptyList();
        }
        List features = CollectionsKt.createListBuilder(10);
        features.add("onsite");
        features.add("storage");
        NetworkMonitor networkMonitor = this.monitor;
        // "network" is listed only while a connectivity callback is registered, that is, between a
        // successful onActivityCreated and the matching onActivityDestroyed.
        if (networkMonitor != null && networkMonitor.callback != null) {
            features.add("network");
        }
        return CollectionsKt.build(features);
    }

    @Override // app.scan2.PageListener
    public final String getName() {
        return "onsite";
    }

    @Override // app.scan2.PageListener
    public final Set types() {
        return this.channels;
    }

    @Override // app.scan2.PageListener
    public final RedirectTarget errorAction(PageErrorEvent errorEvent) {
        Context appContext = this.appContext;
        if (appContext != null) {
            SharedPreferences prefs = Prefs.of(appContext);
            boolean ready = prefs.getBoolean("ready", false);
            boolean offline = errorEvent.offline;
            Regex pattern = UrlParser.SCHEME_PATTERN;
            ParsedUrl parse = UrlParser.parse(errorEvent.url);
            String path = parse != null ? parse.path : null;
            // A redirect happens only when ready is stored, the failed load was offline, and the
            // path lies outside /onsite. For example, /shop, an unparsable URL and /onsitex
            // redirect, while /onsite and /onsite/a do not.
            String target = (ready && offline && (path == null || (!path.equals("/onsite") && !path.startsWith("/onsite/")))) ? "/onsite/" : null;
            if (target != null) {
                // The target is resolved against the first cached origin and paired with
                // R.string.onsite_mode.
                Origin origin = (Origin) CollectionsKt.first((List) CacheHolder.origins.getValue());
                return new RedirectTarget(origin.resolvePath(target), R.string.onsite_mode);
            }
        }
        return null;
    }

    @Override // app.scan2.PageListener
    public final void onActivityCreated(MainActivity context) {
        Context appContext = this.appContext;
        if (appContext != null) {
            this.activity = context;
            NetworkMonitor networkMonitor = this.monitor;
            // The monitor is created once and kept across onActivityDestroyed, so later attaches reuse it and
            // only re-register its callback.
            if (networkMonitor == null) {
                networkMonitor = new NetworkMonitor(appContext, new l0_2(5));
                this.monitor = networkMonitor;
            }
            if (networkMonitor.callback == null) {
                register: {
                    ConnectivityManager connectivityManager = networkMonitor.context.getSystemService(ConnectivityManager.class);
                    if (connectivityManager != null) {
                        // Starts offline and becomes online only when the active network reports
                        // validated internet access. A RuntimeException during the check leaves it
                        // offline instead of failing onActivityCreated.
                        boolean online = false;
                        try {
                            Network activeNetwork = connectivityManager.getActiveNetwork();
                            if (activeNetwork != null) {
                                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                                if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                                    online = true;
                                }
                            }
                        } catch (RuntimeException ignored) {
                        }
                        networkMonitor.online = online;
                        networkMonitor.state = new OnlineFlag(online);
                        NetworkChangeCallback networkChangeCallback = new NetworkChangeCallback(networkMonitor);
                        try {
                            // Callbacks are delivered on the monitor's main-looper handler, the
                            // same one that runs the recheck task.
                            connectivityManager.registerDefaultNetworkCallback(networkChangeCallback, networkMonitor.handler);
                            // The manager and callback are stored only after registration
                            // succeeds, and helloFeatures and onActivityDestroyed test for them. A failure, or a
                            // missing service, falls through to the log line.
                            networkMonitor.connectivityManager = connectivityManager;
                            networkMonitor.callback = networkChangeCallback;
                            break register;
                        } catch (RuntimeException ignored) {
                        }
                    }
                    Log.i("ShellOnsite", "network events off: no callback");
                }
            }
            ModuleHost host = this.bridge;
            // Once onAppCreate has built the bridge, a task built from it is submitted to its TaskRunner
            // after every onActivityCreated.
            if (host != null) {
                host.dispatcher.submit(new n_2(10, host));
            }
        }
    }

    @Override // app.scan2.PageListener
    public final void onMessage(BridgeMessage call, OneShotSender sender) throws JSONException {
        OnsiteState onsiteState;
        // The string in call.type selects the branch by matching one of the two channel names.
        String type = call.type;
        if (type.equals("onsite-state")) {
            JSONObject payload = call.body;
            Object readyValue = payload.opt("ready");
            // ready must be a JSON boolean: a missing key, or a string such as "true", yields no
            // state, and the call returns with no write and no reply.
            Boolean ready = readyValue instanceof Boolean ? (Boolean) readyValue : null;
            if (ready != null) {
                boolean isReady = ready.booleanValue();
                // The label is kept only when ready is true, after Texts.clip with 25.
                // ready=false gives a null label, which removes any stored one below.
                onsiteState = new OnsiteState(isReady ? Texts.clip(25, payload.opt("label")) : null, isReady);
            } else {
                onsiteState = null;
            }
            if (onsiteState == null) {
                return;
            }
            Context appContext = this.appContext;
            if (appContext != null) {
                SharedPreferences prefs = Prefs.of(appContext);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("ready", onsiteState.ready);
                String label = onsiteState.label;
                if (label != null) {
                    edit.putString("label", label);
                } else {
                    edit.remove("label");
                }
                edit.apply();
                ModuleHost host = this.bridge;
                if (host != null) {
                    host.dispatcher.submit(new n_2(10, host));
                    return;
                }
                return;
            }
            return;
        }
        if (type.equals("storage-status")) {
            Context context = this.appContext;
            if (context != null) {
                // The context and sender are handed to a k_2 task run on the executor; nothing is
                // sent from this method itself.
                Object pool = this.executor.getValue();
                Intrinsics.checkNotNullExpressionValue(pool, "getValue(...)");
                ((ExecutorService) pool).execute(new androidx.activity.k_2(10, context, sender));
                return;
            }
            // Before onAppCreate the request still gets an answer: {"error":"failed"} through sendOnce.
            JSONObject error = new JSONObject().put("error", "failed");
            Intrinsics.checkNotNullExpressionValue(error, "put(...)");
            sender.sendOnce(error);
        }
    }

    @Override // app.scan2.PageListener
    public final void onAppCreate(ShellApplication application) {
        Context applicationContext = application.getApplicationContext();
        this.appContext = applicationContext;
        Intrinsics.checkNotNull(applicationContext);
        Prefs.of(applicationContext);
        // The bridge combines a TaskRunner and a ConfigSupplier that both hold this module with
        // helpers built from the application context; onActivityCreated and onMessage submit to its
        // dispatcher.
        this.bridge = new ModuleHost(new TaskRunner(4, this), new ConfigSupplier(applicationContext, this), new ShortcutPublisher(applicationContext, false), new androidx.emoji2.text.n_2(applicationContext, 2), new IntSetting(3));
    }

    @Override // app.scan2.PageListener
    public final String startUrlOverride() {
        Context appContext = this.appContext;
        if (appContext != null) {
            SharedPreferences prefs = Prefs.of(appContext);
            boolean ready = prefs.getBoolean("ready", false);
            OnsiteMode.Companion lookup = OnsiteMode.companion;
            String string = prefs.getString("mode", null);
            lookup.getClass();
            EnumEntries entries = OnsiteMode.entries;
            entries.getClass();
            Iterator iterator = entries.iterator();
            Object found;
            // Linear search for the OnsiteMode whose value equals the stored mode string. A
            // missing mode (null string) or an unknown value matches nothing and leaves mode null.
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!((OnsiteMode) found).value.equals(string));
            OnsiteMode mode = (OnsiteMode) found;
            // Only ready plus a stored ONSITE mode yields a start URL, resolved against the first
            // cached origin; any other combination returns null.
            String startPath = (!ready || mode != OnsiteMode.ONSITE) ? null : "/onsite/";
            if (startPath != null) {
                return ((Origin) CollectionsKt.first((List) CacheHolder.origins.getValue())).resolvePath(startPath);
            }
            return null;
        }
        return null;
    }

    @Override // app.scan2.PageListener
    public final void onPageStarted(String url) {
        ParsedUrl parse;
        Context appContext = this.appContext;
        if (appContext == null || (parse = UrlParser.parse(url)) == null) {
            return;
        }
        String path = parse.path;
        // /onsite and paths under /onsite/ count as ONSITE and everything else as WEB, so
        // /onsite-news is WEB; an unparsable URL changes nothing.
        OnsiteMode mode = (path.equals("/onsite") || path.startsWith("/onsite/")) ? OnsiteMode.ONSITE : OnsiteMode.WEB;
        SharedPreferences prefs = Prefs.of(appContext);
        String modeValue = mode.value;
        // The preference is rewritten only when the mode changes, so repeated navigation within
        // one mode does no writes.
        if (Intrinsics.areEqual(prefs.getString("mode", null), modeValue)) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("mode", modeValue);
        edit.apply();
    }

    @Override // app.scan2.PageListener
    public final void onActivityDestroyed(MainActivity context) {
        // An onActivityDestroyed for an activity other than the attached one is ignored, so a stale onActivityDestroyed after
        // a newer onActivityCreated leaves the live callback in place.
        if (this.activity == context) {
            this.activity = null;
            NetworkMonitor networkMonitor = this.monitor;
            if (networkMonitor != null) {
                networkMonitor.handler.removeCallbacks(networkMonitor.recheckTask);
                NetworkChangeCallback networkChangeCallback = networkMonitor.callback;
                if (networkChangeCallback != null) {
                    // Fields are cleared before unregistering, so even if unregistration throws,
                    // the next onActivityCreated sees no callback and registers a fresh one.
                    networkMonitor.callback = null;
                    networkMonitor.network = null;
                    try {
                        ConnectivityManager connectivityManager = networkMonitor.connectivityManager;
                        if (connectivityManager != null) {
                            connectivityManager.unregisterNetworkCallback(networkChangeCallback);
                        }
                    } catch (RuntimeException ignored) {
                    }
                    networkMonitor.connectivityManager = null;
                }
            }
        }
    }
}
