/*
 * Connects a WebView page to native features. It accepts JSON messages posted from the page's main
 * frame, checks that their source matches one of the configured origins, and then either hands
 * them to a registered page listener or turns them into a platform request: hello, scan, detect,
 * share, print, file hint or logout. Replies go back through the ReplyProxy the page used. emit
 * pushes unsolicited messages through the last accepted proxy, or through a DOM event when that
 * fails. State shared across calls: loadedUrl from onPageStarted, pageProxy from the latest valid
 * message, scanInFlight for camera scans, and closed, which close sets to stop all further
 * delivery.
 */
package com.syladex.safety.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import apiclient.ClientOptions;
import apiclient.ClientOptionsDefaults;
import apiclient.ExecutorPolicy;

import apikeys.WrappedKeyParts;

import barcode.BarcodeScanner;
import barcode.DetectorOptions;

import callbacks.CallbackAdapter;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;
import com.syladex.safety.MainActivity;
import com.syladex.safety.R;

import components.ComponentRegistry;

import detection.Detector;
import detection.DetectorFactory;
import detection.ModuleFlags;

import app.filepicker.FileChooserController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

import listeners.ListenerAdapter;

import moduleinstall.ScanClient;

import modules.ModuleId;
import modules.ModuleIds;

import app.navigation.Origin;
import app.navigation.ParsedUrl;
import app.navigation.UrlParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import playservices.ApiVersion;
import playservices.AvailabilityChecker;

import scancallbacks.ScanCallback;

import scanconfig.ScanConfig;

import scansession.ScannerSession;

import kotlin.text.StringsKt;

import support.ClientFactory;
import kotlin.ResultKt;
import support.OriginMatcher;

import tasks.Task;
import tasks.TaskExecutors;

import webbridge.ActivityHost;
import webbridge.BridgeCompanion;
import webbridge.BridgeMessage;
import webbridge.BridgeRequest;
import app.scan2.CodeResult;
import webbridge.CodeScanner;
import app.scan2.DetectRequest;
import app.scan2.ErrorLogger;
import webbridge.FileHintRequest;
import webbridge.HelloRequest;
import app.scan2.ListenerDispatcher;
import webbridge.LogoutRequest;
import app.scan2.MessageUtils;
import app.scan2.OneShotSender;
import webbridge.PageContext;
import app.scan2.PageListener;
import app.scan2.PrintRequest;
import webbridge.ScanCancelled;
import webbridge.ScanError;
import webbridge.ScanFailureListener;
import app.scan2.ScanMode;
import webbridge.ScanOutcome;
import app.scan2.ScanRequest;
import webbridge.ScanSuccess;
import webbridge.ScanSuccessListener;
import app.scan2.ScannerPlugin;
import app.scan2.ShareRequest;

import webmessage.ReplyProxy;
import webmessage.WebMessage;

import webmessagecore.ReplyProxyImpl;
import webmessagecore.WebFeature;

import app.biometric.BioTask;

public final class NativeBridge {
    public static final String OBJECT_NAME = "ReworkApp";
    private static final String TAG = "ReworkBridge";
    private final WebView webView;
    /**
     * Allowed origins. Their base URLs feed originTexts for the sender check, and deliver and
     * pageOf match the current and loaded URLs against this list, with the first match winning.
     */
    private final List<Origin> origins;
    private final ListenerDispatcher registry;
    private final ActivityHost host;
    private final CodeScanner codeScanner;
    private final ScannerPlugin frameDetector;
    /**
     * Base URL text of every origin, compared exactly against a message's source origin with any
     * trailing '/' trimmed. Duplicate base URLs collapse into one entry.
     */
    private final Set<String> originTexts;
    /**
     * Bound to the main looper so queued deliveries run where the WebView may be touched; close
     * removes everything still pending on it.
     */
    private final Handler main;
    /**
     * URL given to the most recent onPageStarted, null before the first navigation; deliver and
     * pageOf compare against it.
     */
    private String loadedUrl;
    /**
     * True from the moment a scan request is accepted until scanReply runs for its outcome; while
     * set, further scan requests get a "busy" error.
     */
    private boolean scanInFlight;
    /**
     * Volatile because emit reads it before posting, and emit can be called off the main thread.
     */
    private volatile boolean closed;
    /**
     * Proxy of the last message that passed validation, used by deliver for unsolicited messages;
     * cleared on navigation, on close and when a reply through it fails.
     */
    private ReplyProxy pageProxy;
    public static final BridgeCompanion Companion = new BridgeCompanion();

    /**
     * Forwards to the private constructor; the marker argument is ignored.
     */
    public NativeBridge(ComponentActivity activity, WebView webView, List origins, ListenerDispatcher listenerDispatcher,
            ActivityHost activityHost, DefaultConstructorMarker marker) {
        this(activity, webView, origins, listenerDispatcher, activityHost);
    }

    /**
     * Copies every origin's baseUrl into originTexts once, and creates the camera scanner and the
     * image detector from the activity.
     */
    private NativeBridge(ComponentActivity activity, WebView webView, List<Origin> origins, ListenerDispatcher listenerDispatcher, ActivityHost activityHost) {
        this.webView = webView;
        this.origins = origins;
        this.registry = listenerDispatcher;
        this.host = activityHost;

        HashSet<String> texts = new HashSet<>();
        for (Origin origin : origins) {
            texts.add(origin.baseUrl);
        }
        this.originTexts = texts;
        this.main = new Handler(Looper.getMainLooper());
        this.codeScanner = new CodeScanner(activity);
        this.frameDetector = new ScannerPlugin(activity);
    }

    /**
     * Tries the stored proxy first and stops if postMessage succeeds. Otherwise it dispatches a
     * DOM event only when both the shown URL and loadedUrl map to the same configured origin. For
     * example, with loadedUrl still null, loadedOrigin stays null, the equality fails and the
     * message is dropped, as it is when the shown URL matches no origin.
     */
    public final void deliver(String json) {
        if (this.closed) {
            return;
        }
        ReplyProxy proxy = this.pageProxy;
        if (proxy != null && this.reply(proxy, json)) {
            return;
        }

        // Fall back to a DOM event, but only while the shown page still has the origin that was loaded
        String url = this.webView.getUrl();
        String loaded = this.loadedUrl;
        Origin current = null;
        ParsedUrl parsedUrl = url != null ? UrlParser.parse(url) : null;
        if (parsedUrl != null) {
            for (Origin origin : this.origins) {
                if (origin.matches(parsedUrl)) {
                    current = origin;
                    break;
                }
            }
        }

        boolean sameOrigin;
        if (current == null) {
            sameOrigin = false;
        } else {
            Origin loadedOrigin = null;
            ParsedUrl parsedLoaded = loaded != null ? UrlParser.parse(loaded) : null;
            if (parsedLoaded != null) {
                for (Origin origin : this.origins) {
                    if (origin.matches(parsedLoaded)) {
                        loadedOrigin = origin;
                        break;
                    }
                }
            }
            sameOrigin = Objects.equals(loadedOrigin, current);
        }

        if (sameOrigin) {
            try {
                // JSONObject.quote turns the payload into a JavaScript string literal, so {"a":1}
                // reaches the page as JSON.parse("{\"a\":1}") and arrives unaltered in
                // event.detail.
                this.webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('rework:native',{detail:JSON.parse("
                        + JSONObject.quote(json) + ")}))", null);
            } catch (RuntimeException e) {
                // delivery is best effort
            }
        }
    }

    /**
     * Runs the action at once when already on the main looper and posts it otherwise. Posted
     * actions are lost if close runs before they execute.
     */
    private final void onMain(Function0<Unit> action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke();
            return;
        }
        this.main.post(() -> action.invoke());
    }

    /**
     * Clears scanInFlight first, so a new scan can start even if building the payload fails. A
     * success becomes scan-result with the request id and value, a cancel becomes scan-cancel, and
     * an error goes through scanErrorJson with its code. Any other outcome type throws. The
     * request must be the ScanRequest that started the scan.
     */
    public static Unit scanReply(NativeBridge bridge, BridgeRequest request, ReplyProxy replyProxy, ScanOutcome outcome) {
        try {
            bridge.scanInFlight = false;
            String payload;
            if (outcome instanceof ScanSuccess) {
                long id = ((ScanRequest) request).id;
                String value = ((ScanSuccess) outcome).value;
                payload = new JSONObject().put("type", "scan-result").put("id", id).put("value", value).toString();
            } else if (outcome instanceof ScanCancelled) {
                long id = ((ScanRequest) request).id;
                payload = new JSONObject().put("type", "scan-cancel").put("id", id).toString();
            } else {
                if (!(outcome instanceof ScanError)) {
                    throw new NoWhenBranchMatchedException();
                }
                payload = MessageUtils.scanErrorJson(((ScanRequest) request).id, ((ScanError) outcome).code);
            }
            bridge.reply(replyProxy, payload);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each code becomes an object with rawValue, format, box as [x, y, width, height] and
     * corners as [x, y] pairs; intValue truncates, so a corner Pair(10.7, 20) becomes [10, 20]. An
     * empty list yields codes: []. The reply goes to the proxy that sent the detect request, not
     * to pageProxy.
     */
    public static Unit detectReply(NativeBridge bridge, ReplyProxy replyProxy, BridgeRequest request, List<CodeResult> codes) {
        try {
            long id = ((DetectRequest) request).scanId;
            JSONArray results = new JSONArray();
            for (CodeResult code : codes) {
                JSONArray corners = new JSONArray();
                for (Object corner : (Iterable<?>) code.corners) {
                    Pair<?, ?> point = (Pair<?, ?>) corner;
                    int x = ((Number) point.getFirst()).intValue();
                    int y = ((Number) point.getSecond()).intValue();
                    corners.put(new JSONArray().put(x).put(y));
                }
                results.put(new JSONObject().put("rawValue", code.rawValue).put("format", code.format)
                        .put("box", new JSONArray().put(code.pointX).put(code.pointY).put(code.width).put(code.height))
                        .put("corners", corners));
            }
            String payload = new JSONObject().put("type", "detect-result").put("id", id).put("codes", results).toString();
            bridge.reply(replyProxy, payload);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns PageContext.EMPTY when the current URL resolves to no path. Otherwise it pairs that
     * path with the loaded URL's path, which may be null; the onsite scope check reads both.
     */
    private final PageContext pageOf(WebView view, String source) {
        String url = view.getUrl();
        String loaded = this.loadedUrl;
        List<Origin> origins = this.origins;
        String sourcePath = OriginMatcher.pathOf(url, origins, source);
        if (sourcePath == null) {
            return PageContext.EMPTY;
        }
        return new PageContext(sourcePath, OriginMatcher.pathOf(loaded, origins, source));
    }

    /**
     * Returns whether the payload was posted. A missing message-listener feature, a proxy that is
     * not a ReplyProxyImpl or a failing postMessage all end as false. When the failing proxy is
     * the stored pageProxy it is dropped, so later deliveries use the DOM fallback.
     */
    private final boolean reply(ReplyProxy proxy, String payload) {
        try {
            ReplyProxyImpl impl = (ReplyProxyImpl) proxy;
            if (!WebFeature.MESSAGE_LISTENER.isSupportedByWebView()) {
                throw WebFeature.unsupportedOperation();
            }
            impl.boundary.postMessage(payload);
            return true;
        } catch (RuntimeException e) {
            if (this.pageProxy == proxy) {
                this.pageProxy = null;
            }
            return false;
        }
    }

    /**
     * Marks the bridge closed before anything else so emit and deliver stop at once. It clears the
     * registry's active bridge only if it is still this one, so a newer bridge is left alone.
     * Every cached barcode scanner is closed separately, with failures reported and the loop
     * continuing, and then the detector executor is shut down.
     */
    public final void close() {
        this.closed = true;
        this.pageProxy = null;
        ListenerDispatcher registry = this.registry;
        if (registry.bridge == this) {
            registry.bridge = null;
        }
        this.main.removeCallbacksAndMessages(null);
        ScannerPlugin frameDetector = this.frameDetector;
        frameDetector.destroyed = true;
        HashMap scanners = frameDetector.pendingCalls;
        for (BarcodeScanner scanner : (Iterable<BarcodeScanner>) scanners.values()) {
            try {
                scanner.close();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
        scanners.clear();
        frameDetector.executor.shutdown();
    }

    /**
     * True means the message was queued or run, not that it reached the page; deliver may still
     * drop it.
     */
    public boolean emit(String json) {
        if (this.closed) {
            return false;
        }
        this.onMain(() -> {
            this.deliver(json);
            return Unit.INSTANCE;
        });
        return true;
    }

    /**
     * Order of the result: scan, scan-all and detect when scanning is available, then share and
     * print, then listener features. A listener that throws or returns null adds nothing.
     * Duplicates keep their first position: a listener returning share, x, x ends the list as …,
     * share, print, x.
     */
    public final List<String> getFeatures() {
        ListBuilder<String> features = new ListBuilder<>(10);
        if (this.getScanAvailable()) {
            features.add("scan");
            features.add("scan-all");
            features.add("detect");
        }
        features.add("share");
        features.add("print");
        ListenerDispatcher registry = this.registry;
        ArrayList<String> listenerFeatures = new ArrayList<>();
        for (PageListener listener : (Iterable<PageListener>) registry.listeners) {
            List<String> list;
            try {
                list = listener.helloFeatures();
            } catch (Exception e) {
                registry.logger.invoke(listener.getName() + ".helloFeatures", e);
                list = null;
            }
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
            listenerFeatures.addAll(list);
        }
        features.addAll(CollectionsKt.toList(new LinkedHashSet<>(listenerFeatures)));
        return CollectionsKt.toList(new LinkedHashSet<>(features.build()));
    }

    /**
     * An availability result of 0 means the required API level is present; the scan handler
     * repeats this check before starting.
     */
    public final boolean getScanAvailable() {
        CodeScanner codeScanner = this.codeScanner;
        return AvailabilityChecker.INSTANCE.check(codeScanner.activity, ApiVersion.REQUIRED) == 0;
    }

    /**
     * The old proxy belongs to the previous document, so it is dropped. The new URL becomes the
     * reference for deliver's origin comparison.
     */
    public final void onPageStarted(String url) {
        this.pageProxy = null;
        this.loadedUrl = url;
    }

    public void onPostMessage(WebView view, WebMessage message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy)
            throws JSONException {
        String source = StringsKt.trimEnd(sourceOrigin.toString(), '/');
        if (!this.originTexts.contains(source) || !isMainFrame) {
            return;
        }

        // Only type 0 messages are parsed; any other message kind leaves triple null and the
        // message is ignored.
        int type = message.type;
        Triple<String, Long, JSONObject> triple = null;
        if (type == 0) {
            if (type != 0) {
                // Wrong data kind for this accessor: the page sent the other type
                throw new IllegalStateException("Wrong data accessor type detected. "
                        + (type != 0 ? type != 1 ? "Unknown" : "ArrayBuffer" : "String")
                        + " expected, but got " + "String");
            }

            String data = message.data;
            triple = null;

            // messages longer than 3 Mi characters are ignored
            if (data != null && data.length() != 0 && data.length() <= 3145728) {
                JSONObject json;
                try {
                    json = new JSONObject(data);
                } catch (JSONException e) {
                    json = null;
                }

                if (json != null) {
                    String type2 = null;
                    Object opt = json.opt("type");
                    if (opt instanceof String) {
                        type2 = (String) opt;
                    }

                    // A missing, non-string or unrecognised type drops the message.
                    if (type2 != null && MessageUtils.isValidType(type2)) {
                        // A missing or explicit null id is allowed and leaves id2 null.
                        boolean hasId = json.has("id") && !json.isNull("id");
                        Long id2 = null;

                        if (hasId) {
                            id2 = MessageUtils.parseId(json);
                        }

                        // An id that is present but does not parse drops listener-bound messages
                        // (types outside ALLOWED_TYPES). Platform types go on with a null id: scan
                        // and detect then fail their own id check, and hello replies without an
                        // id.
                        if (hasId && id2 == null && !MessageUtils.ALLOWED_TYPES.contains(type2)) {
                            triple = null;
                        } else {
                            triple = new Triple<>(type2, id2, json);
                        }
                    }
                }
            }
        } else {
            triple = null;
        }

        if (triple == null) {
            return;
        }

        JSONObject json2 = triple.getThird();
        Long longVal = triple.getSecond();
        String type3 = triple.getFirst();
        // The proxy is recorded only once a message has passed every check, so unsolicited emits
        // follow the latest valid sender.
        this.pageProxy = replyProxy;

        if (!MessageUtils.ALLOWED_TYPES.contains(type3)) {
            // Listener replies are routed to the main thread and sent through this message's own
            // proxy, not through pageProxy.
            Function1<String, Unit> callback = json -> {
                this.onMain(() -> {
                    this.reply(replyProxy, json);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            };
            OneShotSender sender = new OneShotSender(type3, longVal, callback);
            ListenerDispatcher dispatcher = this.registry;
            PageContext context = this.pageOf(view, source);

            BridgeMessage incoming = new BridgeMessage(type3, json2, context);
            ErrorLogger logger = dispatcher.logger;
            // Only one listener is looked up per type; with none, or with a null or throwing
            // scopeFor, the message is dropped.
            PageListener listener = dispatcher.byType.get(type3);
            if (listener == null) {
                return;
            }

            ScanMode scopeMode = null;
            try {
                scopeMode = listener.scopeFor(type3);
            } catch (Exception e) {
                logger.invoke(listener.getName() + ".scope", e);
            }

            if (scopeMode == null) {
                return;
            }

            PageContext scopePage = incoming.page;

            // Scope ordinal 0 applies no path restriction; ordinal 1 requires the onsite paths;
            // any other value throws.
            int ordinal = scopeMode.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }

                // this scope needs both the sending page and the loaded page under /onsite
                String loaded = scopePage.loadedUrl;
                String target = scopePage.url;
                // Either an exact match or the prefix with a slash counts: /onsite/jobs and
                // /onsite pass, /onsitex does not.
                boolean targetIsOnsite = target != null && (target.equals("/onsite") || target.startsWith("/onsite/"));
                boolean loadedIsOnsite = loaded != null && (loaded.equals("/onsite") || loaded.startsWith("/onsite/"));

                if (!targetIsOnsite || !loadedIsOnsite) {
                    return;
                }
            }

            // A listener exception is logged under a label such as Name.onMessage(scan-all) and is
            // not passed back to the page.
            String label = "onMessage(" + type3 + ")";
            try {
                listener.onMessage(incoming, sender);
                return;
            } catch (Exception e) {
                logger.invoke(listener.getName() + "." + label, e);
                return;
            }
        }

        // Platform message type
        BridgeRequest request = null;
        // Each case confirms the exact string with equals, so an unrelated type with a colliding
        // hash still leaves request null and is ignored.
        int hash = type3.hashCode();

        switch (hash) {
            case -1362814920:
                if (type3.equals("file-hint")) {
                    // Lowercasing with Locale.ROOT keeps the result the same whatever the device
                    // locale, and the text is then cut to 20 characters. A missing or non-string
                    // capture gives a hint with null text.
                    String capture = json2.opt("capture") instanceof String ? (String) json2.opt("capture") : null;
                    String text = null;

                    if (capture != null) {
                        String lower = capture.toLowerCase(Locale.ROOT);
                        text = StringsKt.take(lower, 20);
                    }

                    request = new FileHintRequest(text);
                }
                break;
            case -1335220573:
                if (type3.equals("detect")) {
                    // Needs a parseable id and a non-empty image string, or no request is made.
                    // Formats are optional: non-string entries and names outside FORMAT_NAMES are
                    // dropped, so a formats array holding only the number 5 gives an empty list,
                    // the same as a missing array.
                    Long id3 = MessageUtils.parseId(json2);

                    if (id3 != null) {
                        long detectId = id3.longValue();
                        String image = json2.opt("image") instanceof String ? (String) json2.opt("image") : null;

                        if (image != null && image.length() != 0) {
                            JSONArray formatsArray = json2.opt("formats") instanceof JSONArray ? (JSONArray) json2.opt("formats") : null;
                            List<String> rawFormats = null;

                            if (formatsArray != null) {
                                int length = formatsArray.length();
                                ArrayList<String> entries = new ArrayList<>();
                                for (int index = 0; index < length; index++) {
                                    Object entry = formatsArray.opt(index);
                                    if (entry instanceof String) {
                                        entries.add((String) entry);
                                    }
                                }

                                ArrayList<String> filtered = new ArrayList<>();
                                for (String entry : entries) {
                                    if (MessageUtils.FORMAT_NAMES.contains(entry)) {
                                        filtered.add(entry);
                                    }
                                }
                                rawFormats = filtered;
                            }

                            if (rawFormats == null) {
                                rawFormats = CollectionsKt.emptyList();
                            }

                            request = new DetectRequest(detectId, rawFormats, image);
                        }
                    }
                }
                break;
            case -1097329270:
                if (type3.equals("logout")) {
                    request = LogoutRequest.INSTANCE;
                }
                break;
            case 3524221:
                if (type3.equals("scan")) {
                    Long itemId = MessageUtils.parseId(json2);

                    if (itemId != null) {
                        long scanId = itemId.longValue();
                        // Only a formats string equal to all, ignoring case and surrounding
                        // spaces, selects all formats; " ALL " does, while a missing or different
                        // value does not.
                        String formats = json2.opt("formats") instanceof String ? (String) json2.opt("formats") : null;

                        boolean allFormats = false;
                        if (formats != null) {
                            String trimmed = StringsKt.trim((CharSequence) formats).toString();
                            allFormats = trimmed != null && trimmed.equalsIgnoreCase("all");
                        }

                        request = new ScanRequest(scanId, allFormats);
                    }
                }
                break;
            case 99162322:
                if (type3.equals("hello")) {
                    request = HelloRequest.INSTANCE;
                }
                break;
            case 106934957:
                if (type3.equals("print")) {
                    // The print title is cut to 200 characters.
                    String printTitle = MessageUtils.optText(json2, "title");
                    request = new PrintRequest(StringsKt.take(printTitle, 200));
                }
                break;
            case 109400031:
                if (type3.equals("share")) {
                    String shareTitle = MessageUtils.optText(json2, "title");
                    String shareText = MessageUtils.optText(json2, "text");
                    String shareUrl = MessageUtils.optText(json2, "url");

                    // A share with title, text and url all empty makes no request, so nothing is
                    // launched.
                    if (shareTitle.length() != 0 || shareText.length() != 0 || shareUrl.length() != 0) {
                        request = new ShareRequest(shareTitle, shareText, shareUrl);
                    }
                }
                break;
        }

        BridgeRequest request2 = request;
        if (request == null) {
            return;
        }

        if (request2 instanceof HelloRequest) {
            List<String> features = this.getFeatures();

            // The reply carries the id only when the hello message had one that parsed.
            JSONObject reply = new JSONObject()
                    .put("type", "hello")
                    .put("version", "1.1.1")
                    .put("versionCode", 3)
                    .put("bridge", 2)
                    .put("features", new JSONArray(features));
            if (longVal != null) {
                reply.put("id", longVal.longValue());
            }

            String replyText = reply.toString();
            this.reply(replyProxy, replyText);
        } else if (request2 instanceof ScanRequest) {
            // A second scan while one is running gets a busy error with its own id; the running
            // scan is not affected.
            if (this.scanInFlight) {
                this.reply(replyProxy, MessageUtils.scanErrorJson(((ScanRequest) request2).id, "busy"));
                return;
            }

            // Set before the availability check. Every failure path below reports through the
            // adapter, which was built around onOutcome, so the flag is cleared through scanReply.
            this.scanInFlight = true;

            CodeScanner scanner = this.codeScanner;
            boolean allFormats = ((ScanRequest) request2).allFormats;
            Function1<ScanOutcome, Unit> onOutcome = outcome -> scanReply(this, request2, replyProxy, outcome);

            Activity activity = scanner.activity;
            Ref.ObjectRef bridgeRef = new Ref.ObjectRef();
            ScanCallback adapter = new ScanCallback(scanner, bridgeRef, onOutcome);

            if (AvailabilityChecker.INSTANCE.check(activity, ApiVersion.REQUIRED) == 0) {
                int flags = allFormats ? 0 : 256;
                ScannerSession session;
                try {
                    ScanConfig options = new ScanConfig(flags);
                    session = new ScannerSession(activity, options);
                } catch (RuntimeException e) {
                    adapter.invoke(new ScanError("unavailable"));
                    return;
                }

                Activity clientActivity = scanner.activity;
                ClientOptions defaultOpts = ClientOptionsDefaults.DEFAULT;
                ExecutorPolicy executorPolicy = ExecutorPolicy.DEFAULT;
                WrappedKeyParts keyParts = ScanClient.KEY_PARTS;

                ScanClient scanClient = new ScanClient(clientActivity, clientActivity, keyParts, defaultOpts, executorPolicy);
                Task task = scanClient.createScanTask(session);

                ScanSuccessListener successListener = new ScanSuccessListener(scanner, session, adapter, scanClient, 0);
                ListenerAdapter callSuccess = new ListenerAdapter(3, successListener);
                // The success listener runs on the main executor; the failure listener is attached
                // without an explicit executor.
                task.addOnSuccessListener(TaskExecutors.MAIN, callSuccess);
                task.addOnFailureListener(new ScanFailureListener(scanner, session, adapter, 0));
            } else {
                adapter.invoke(new ScanError("unavailable"));
            }
        } else if (request2 instanceof DetectRequest) {
            ScannerPlugin detector = this.frameDetector;
            DetectRequest detectRequest = (DetectRequest) request2;
            String base64 = detectRequest.imageBase64;
            List formats = detectRequest.formats;
            Function1<List<CodeResult>, Unit> onCodes = codes -> detectReply(this, replyProxy, request2, codes);

            // While another detection runs or after close, the request is answered at once with an
            // empty codes list instead of being queued.
            if (!detector.scanning && !detector.destroyed) {
                detector.scanning = true;
                ArrayList<Integer> formatFlags = new ArrayList<>();
                for (Object item : formats) {
                    String formatName = (String) item;
                    Integer formatFlag = (Integer) ((Map) ScannerPlugin.FORMAT_MAP).get(formatName);
                    if (formatFlag != null) {
                        formatFlags.add(formatFlag);
                    }
                }

                // Format names map to flags that are OR-ed together; unknown names are skipped,
                // and when none remain the mask stays 0.
                int flags = 0;
                for (Integer formatFlag : formatFlags) {
                    flags |= formatFlag.intValue();
                }

                if (flags == 0) {
                    flags = 0;
                }

                // one scanner is kept per combination of formats
                HashMap detectorCache = detector.pendingCalls;
                // The key is the combined mask, so a request listing two formats in either order
                // reuses the same cached scanner.
                Integer formatKey = flags;
                Object cachedDetector = detectorCache.get(formatKey);

                if (cachedDetector == null) {
                    int mask = flags == 0 ? 0 : flags;
                    DetectorOptions options = new DetectorOptions(mask);
                    // The detection engine and its executor come from the component registry; the
                    // module id depends on whether the bundled module is in use.
                    DetectorFactory detectorFactory = (DetectorFactory) ComponentRegistry.getInstance().get(DetectorFactory.class);
                    Detector engine = (Detector) detectorFactory.creator.get(options);
                    Executor executor = detectorFactory.executors.source.get();

                    String moduleName = ModuleFlags.useBundled()
                            ? "barcode-scanning"
                            : "play-services-mlkit-barcode-scanning";
                    ModuleId moduleId = ModuleIds.forModule(moduleName);

                    BarcodeScannerImpl created = new BarcodeScannerImpl(options, engine, executor, moduleId);
                    detectorCache.put(formatKey, created);
                    cachedDetector = created;
                }

                BarcodeScanner barcodeScanner = (BarcodeScanner) cachedDetector;

                // torchOn is set before the module request is attempted, so the request is made at
                // most once per detector even when it fails.
                if (!detector.torchOn) {
                    detector.torchOn = true;
                    try {
                        ScanClient clientFactory = ClientFactory.create(detector.context);
                        Task warmupTask = clientFactory.createScanTask(barcodeScanner);

                        CallbackAdapter noopSuccess = new CallbackAdapter(1, clientFactory, barcodeScanner);
                        ListenerAdapter callSuccess = new ListenerAdapter(5, noopSuccess);
                        warmupTask.addOnSuccessListener(TaskExecutors.MAIN, callSuccess);
                    } catch (RuntimeException e) {
                        Log.w("ReworkDetect", "module request failed", e);
                    }
                }

                // Decoding runs on the detector's own executor, and its results reach detectReply
                // through onCodes.
                detector.executor.execute(new BioTask(base64, detector, barcodeScanner, onCodes, 2));
            } else {
                onCodes.invoke(CollectionsKt.emptyList());
            }
        } else if (request2 instanceof ShareRequest) {
            ActivityHost hostActivity = this.host;
            ShareRequest share = (ShareRequest) request2;
            String title = share.title;
            String[] parts = new String[2];
            parts[0] = share.text;
            parts[1] = share.url;
            MainActivity activity = (MainActivity) hostActivity;

            ArrayList<String> lines = new ArrayList<>();
            // Non-blank text and url are joined with a newline, so blank text and url "u" give
            // body "u". When both are blank the title becomes the body. The subject is added only
            // for a non-blank title.
            for (String part : ArraysKt.asList(parts)) {
                if (!StringsKt.isBlank(part)) {
                    lines.add(part);
                }
            }
            String joined = CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null);
            String body = StringsKt.isBlank(joined) ? title : joined;
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", body);
            if (!StringsKt.isBlank(title)) {
                intent.putExtra("android.intent.extra.SUBJECT", title);
            }
            Intent chooser = Intent.createChooser(intent, activity.getString(R.string.share_title));
            activity.startActivitySafely(chooser);
        } else if (request2 instanceof PrintRequest) {
            // Printing is skipped when the activity has no WebView. A missing PrintManager or a
            // print call that throws shows the unavailable toast, and a blank title falls back to
            // the app name.
            ActivityHost hostActivity = this.host;
            String title = ((PrintRequest) request2).title;
            MainActivity activity = (MainActivity) hostActivity;

            WebView page = activity.webView;
            if (page != null) {
                PrintManager printManager = activity.getSystemService(PrintManager.class);
                if (printManager == null) {
                    activity.showToast(R.string.print_unavailable);
                } else {
                    if (StringsKt.isBlank(title)) {
                        title = activity.getString(R.string.app_name);
                    }
                    try {
                        Objects.requireNonNull(printManager.print(title, page.createPrintDocumentAdapter(title),
                                new PrintAttributes.Builder().build()));
                    } catch (RuntimeException e) {
                        activity.showToast(R.string.print_unavailable);
                    }
                }
            }
        } else if (request2 instanceof FileHintRequest) {
            ActivityHost hostActivity = this.host;
            String capture = ((FileHintRequest) request2).capture;

            // Stores the capture hint, possibly null, together with the time it arrived on the
            // file chooser controller; the time is taken from the uptime clock.
            FileChooserController chooser = ((MainActivity) hostActivity).cameraManager;
            chooser.pendingSource = capture;
            chooser.lastClickTime = SystemClock.uptimeMillis();
        } else {
            if (!(request2 instanceof LogoutRequest)) {
                throw new NoWhenBranchMatchedException();
            }
            MainActivity activity = (MainActivity) this.host;
            // Records the logout time on the elapsed-realtime clock, which keeps counting during
            // device sleep.
            activity.logoutTime = SystemClock.elapsedRealtime();
        }
    }

    // Rethrows without wrapping; JSONObject.put declares a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
