/*
 * Serves the bio-* page actions and keeps at most one pending biometric request in request. onMessage
 * validates input; startRequest opens a request with a timeout and queues BiometricTask on a
 * single-thread executor. showPrompt later shows the prompt with the request's cipher, and
 * BioAuthCallback and BioTask carry out the crypto step. Every exit path goes through
 * finishRequest and clearRequest, which reply at most once and drop key material. onAppCreate
 * must run before any action can succeed, and onActivityCreated before any prompt can show; page
 * changes and activity destruction cancel the pending request.
 */
package app.biometric;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.n_2;
import androidx.biometric.b0_2;
import androidx.biometric.q_2;
import androidx.biometric.t_2;
import androidx.biometric.u_2;
import androidx.biometric.w_2;
import androidx.emoji2.text.l_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;
import com.syladex.safety.ShellApplication;

import auth.AuthFlags;
import app.scan2.OneShotSender;
import app.scan2.PageListener;
import app.scan2.ScanMode;
import compat.MainExecutors;
import crypto.CryptoRef;
import exec.PostingExecutor;
import app.keystore.KeyVault;
import util.Texts;
import webbridge.BridgeMessage;

import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Biometric plugin: enrolls a secret under a namespace, unlocks it again behind
 * a biometric prompt, and forgets one or all namespaces.
 */
public final class BiometricPlugin implements PageListener
{
    /** Authenticator flags used for availability checks and the prompt (strong biometrics). */
    private static final int AUTH_ALLOWED = 15;

    /** How long a request may stay open before its timeout fires. */
    private static final long TIMEOUT_MS = 115_000L;

    /** Pause before the next prompt may show after one was dismissed. */
    private static final long LOCKOUT_BASE_MS = 600L;

    /**
     * onMessage's switch has no default, so an action name outside it gets no reply.
     */
    public final Set<String> supportedActions =
            SetsKt.setOf(new String[]{"bio-status", "bio-enroll", "bio-unlock", "bio-forget", "bio-forget-all"});

    /** Application context, set in {@link #onAppCreate}. */
    public volatile Context appContext;

    /**
     * Created in onAppCreate; while it is null, enroll and unlock reply FAILED and the forget
     * actions skip the deletion.
     */
    public KeyVault vault;
    public MainActivity activity;
    /**
     * Bound to the current activity in onActivityCreated and cleared when that activity is
     * destroyed; showPrompt cancels the request while it is null.
     */
    public androidx.biometric.x_2 promptManager;
    /**
     * The one pending request: startRequest rejects new calls while it is set, and only
     * clearRequest empties it. The methods compare request == req to ignore stale work.
     */
    public PendingAuth request;

    /**
     * Uptime in milliseconds before which schedulePrompt holds back the prompt; cancelRequest sets
     * it.
     */
    public long lockoutUntil;
    /**
     * Incremented on every page change and copied into each new PendingAuth.
     */
    public int attempts;

    // -- PageListener ---------------------------------------------------------

    @Override public ScanMode scopeFor(String action)
    {
        // Forget actions accept any caller, while status, enroll and unlock are limited to ONSITE
        // callers.
        if (!action.equals("bio-forget") && !action.equals("bio-forget-all"))
            return ScanMode.ONSITE;
        return ScanMode.ANY;
    }

    @Override public List<String> helloFeatures()
    {
        Context ctx = appContext;
        if (ctx == null)
            return CollectionsKt.emptyList();

        // Stays -1 if the check throws, and the test below treats that as unavailable.
        int r = -1;
        try {
            r = new androidx.biometric.e_2(new t_2(ctx)).d(AUTH_ALLOWED);
        } catch (RuntimeException e) {
            // Treated as unavailable.
        }

        // This is the same rule as the available flag in bio-status: results 0 and 11 advertise
        // bio, and every other result advertises nothing.
        if (r != 0 && r != 11)
            return CollectionsKt.emptyList();
        return CollectionsKt.listOf("bio");
    }

    @Override public String getName() {
        return "biometric";
    }

    @Override public Set<String> types() {
        return supportedActions;
    }

    @Override public void onAppCreate(ShellApplication app)
    {
        appContext = app.getApplicationContext();
        vault = new KeyVault(app.getApplicationContext(), 16);
    }

    @Override public void onActivityCreated(MainActivity act)
    {
        activity = act;

        // From API 28 the activity's main executor is used; older versions post to a handler on
        // the activity's main looper.
        Executor executor = Build.VERSION.SDK_INT >= 28
                ? MainExecutors.of(act)
                : new PostingExecutor(new Handler(act.getMainLooper()), 4);

        // The same BioAuthCallback instance serves every activity, because the holder creates it
        // only on first use.
        u_2 callback = (u_2) callbackHolder.getValue();
        androidx.biometric.x_2 prompt = new androidx.biometric.x_2();
        if (executor == null)
            throw new IllegalArgumentException("Executor must not be null.");
        if (callback == null)
            throw new IllegalArgumentException("AuthenticationCallback must not be null.");

        FragmentManager fm = act.getFragmentHost();
        b0_2 model = new ViewModelProvider(act.f(), null).get(b0_2.class);
        prompt.c = fm;
        model.d = executor;
        model.e = callback;
        // Assigned only after the checks above pass; if one of them throws, promptManager keeps
        // its previous value.
        promptManager = prompt;
    }

    @Override public void onPageStarted(String url)
    {
        // Counted before the cancel, so a request opened afterwards carries the new count.
        attempts++;

        var req = request;
        if (req != null)
            cancelRequest(req);
    }

    @Override public void onActivityDestroyed(MainActivity act)
    {
        // A destroy event for an activity that has already been replaced leaves the current
        // activity's state alone.
        if (activity != act)
            return;

        var req = request;
        if (req != null)
            cancelRequest(req);

        // The prompt is bound to this activity; it goes with it.
        promptManager = null;
        activity = null;
    }

    // -- requests -------------------------------------------------------------

    @Override public void onMessage(BridgeMessage call,
                                 OneShotSender sink) throws JSONException
    {
        switch (call.type)
        {
            case "bio-status" ->
            {
                Context ctx = appContext;
                int r = -1;
                if (ctx != null)
                {
                    try {
                        r = new androidx.biometric.e_2(new t_2(ctx)).d(AUTH_ALLOWED);
                    } catch (RuntimeException e) {
                        // Treated as unavailable.
                    }
                }

                // Example: result 0 gives available and enrolled, 11 gives available only, and -1
                // or any other code gives both false.
                JSONObject out = new JSONObject()
                        .put("available", r == 0 || r == 11)
                        .put("enrolled", r == 0);

                sink.sendOnce(out);
            }

            case "bio-enroll" -> startRequest(AuthMode.ENROLL, call, sink);
            case "bio-unlock" -> startRequest(AuthMode.UNLOCK, call, sink);

            case "bio-forget" ->
            {
                Object nsValue = call.body.opt("ns");
                String ns = nsValue instanceof String ? (String) nsValue : null;
                // A missing ns, a non-string ns or one that fails the pattern becomes null.
                if (ns == null || !BiometricUtils.ID_PATTERN.matches(ns))
                    ns = null;

                // An invalid namespace returns without sending any reply to the sink.
                if (ns == null)
                    return;

                // A pending request for this namespace is cancelled first.
                var req = request;
                // Only a request on the same namespace is cancelled; a request on another
                // namespace keeps running.
                PendingAuth active = (req != null && req.keyName.equals(ns)) ? req : null;
                if (active != null)
                    cancelRequest(active);

                KeyVault v = vault;
                if (v == null)
                    return;

                // Deletion runs on the single-thread executor, so it follows any job already
                // queued there.
                getExecutor().execute(new androidx.activity.k_2(3, v, ns));
            }

            case "bio-forget-all" ->
            {
                // Any pending request is cancelled first, whatever its namespace, before every
                // namespace is deleted on the executor.
                var req = request;
                if (req != null)
                    cancelRequest(req);

                KeyVault v = vault;
                if (v == null)
                    return;

                getExecutor().execute(new n_2(6, v));
            }
        }
    }

    /**
     * Each early exit sends exactly one error reply and zeroes a decoded secret; only a request
     * that passes every check takes the slot.
     */
    public void startRequest(AuthMode mode,
                             BridgeMessage call,
                             OneShotSender sink)
    {
        Context ctx = appContext;
        KeyVault v = vault;
        JSONObject body = call.body;

        Object nsValue = body.opt("ns");
        String ns = nsValue instanceof String ? (String) nsValue : null;
        if (ns == null || !BiometricUtils.ID_PATTERN.matches(ns))
            ns = null;

        // ENROLL needs a Base64 secret of 16 to 64 bytes.
        byte[] data = null;
        if (mode == AuthMode.ENROLL)
        {
            Object secretValue = body.opt("secret");
            String secret = secretValue instanceof String ? (String) secretValue : null;
            // 88 characters is the Base64 length of 64 bytes (22 padded groups of 4), so longer
            // strings are rejected before decoding.
            if (secret != null && secret.length() <= 88 && BiometricUtils.BASE64_PATTERN.matches(secret))
            {
                try
                {
                    byte[] decoded = Base64.getDecoder().decode(secret);
                    // Example: 24 characters decode to 16 bytes and pass; 12 or 65 decoded bytes
                    // leave data null, and the request fails.
                    if (16 <= decoded.length && decoded.length < 65)
                        data = decoded;
                }

                catch (IllegalArgumentException e)
                {
                    // Invalid Base64 counts as a missing secret.
                }
            }
        }

        // A missing context or vault, an invalid namespace, or an ENROLL without a valid secret
        // all reply FAILED.
        if (ctx == null || v == null
                || ns == null
                || (mode == AuthMode.ENROLL && data == null))
        {
            sink.sendOnce(BiometricUtils.errorJson(AuthOutcome.FAILED));
            return;
        }

        int r = -1;
        try {
            r = new androidx.biometric.e_2(new t_2(ctx)).d(AUTH_ALLOWED);
        } catch (RuntimeException e) {
            // Treated as a failure below.
        }

        AuthOutcome immediateError;
        // Codes -2, 11 and 12 reply NONE, 0 goes on, and every other code, including -1 from a
        // thrown check, replies FAILED.
        if (r == -2 || r == 11 || r == 12)
            immediateError = AuthOutcome.NONE;
        else if (r == 0)
            immediateError = null;
        else
            immediateError = AuthOutcome.FAILED;

        if (immediateError != null)
        {
            // The decoded secret is zeroed on each early exit, because no request has taken
            // ownership of it.
            if (data != null)
                ArraysKt.fill(data, (byte) 0, 0, data.length);
            sink.sendOnce(BiometricUtils.errorJson(immediateError));
            return;
        }

        if (request != null || !isPromptAllowed())
        {
            if (data != null)
                ArraysKt.fill(data, (byte) 0, 0, data.length);

            // An occupied slot replies FAILED; a free slot with no usable activity replies CANCEL.
            sink.sendOnce(BiometricUtils.errorJson(request == null
                    ? AuthOutcome.CANCEL : AuthOutcome.FAILED));
            return;
        }

        String title = null;
        if (mode == AuthMode.UNLOCK)
            title = Texts.clip(60, body.opt("title"));

        var req = new PendingAuth(mode, ns, sink, attempts, title, data);
        // The same runnable is posted as the timeout and removed by clearRequest, so it fires only
        // if the request is still open after TIMEOUT_MS.
        req.resultCallback = new l_2(mode, this, req, 1);

        // The slot is taken before the background task is queued, so a second call that arrives
        // meanwhile is rejected as busy.
        request = req;
        ((Handler) mainHandler.getValue()).postDelayed(req.resultCallback, TIMEOUT_MS);

        getExecutor().execute(new BiometricTask(mode, v, ns, this, req, 0));
    }

    // -- prompt ---------------------------------------------------------------

    public boolean isPromptAllowed()
    {
        MainActivity act = activity;
        // Requires a live activity whose lifecycle is at least STARTED and for which act.u().O()
        // is false.
        return act != null
            && !act.isFinishing()
            && !act.isDestroyed()
            && act.c.c.compareTo(Lifecycle.State.STARTED) >= 0
            && !act.getFragmentHost().O();
    }

    public void schedulePrompt(PendingAuth req)
    {
        // Example: lockoutUntil 5600 at uptime 5200 gives a wait of 400, so the prompt is posted
        // 400 ms later; at uptime 5700 it shows at once.
        long wait = lockoutUntil - SystemClock.uptimeMillis();
        if (wait > 0)
            ((Handler) mainHandler.getValue()).postDelayed(() -> showPrompt(req), wait);
        else
            showPrompt(req);
    }

    public void showPrompt(PendingAuth req)
    {
        // Drops a delayed show whose request was settled or replaced in the meantime.
        if (request != req)
            return;

        androidx.biometric.x_2 prompt = promptManager;
        MainActivity act = activity;
        Cipher c = req.cipher;

        // If anything the prompt needs is absent, including a cipher that is not set yet or has
        // already been cleared, the request is settled as CANCEL.
        if (prompt == null || act == null || c == null || !isPromptAllowed())
        {
            finishRequest(req, AuthOutcome.CANCEL);
            return;
        }

        String title = req.message;
        if (title == null)
        {
            title = act.getString(req.mode == AuthMode.ENROLL
                    ? R.string.bio_enroll_title : R.string.bio_unlock_title);
        }

        String subtitle = req.mode == AuthMode.ENROLL
                ? act.getString(R.string.bio_enroll_subtitle) : null;

        // Negative button: "cancel" while enrolling, "use code" while unlocking.
        String fallback = req.mode == AuthMode.ENROLL
                ? act.getString(R.string.bio_cancel) : act.getString(R.string.bio_use_code);

        boolean confirm = req.mode == AuthMode.ENROLL;

        // These checks throw out of showPrompt before finished is set, so the request stays open
        // until its timeout or a cancel settles it.
        if (TextUtils.isEmpty(title))
            throw new IllegalArgumentException("Title must be set and non-empty.");

        boolean credentialAllowed = AuthFlags.allowsDeviceCredential(AUTH_ALLOWED);
        if (TextUtils.isEmpty(fallback) && !credentialAllowed)
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        if (!TextUtils.isEmpty(fallback) && credentialAllowed)
            throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");

        var info = new w_2(title, subtitle, fallback, confirm);

        // The callback only acts on the request while this is set.
        req.finished = true;

        try
        {
            // If the prompt throws, the request is settled as FAILED and only the exception class
            // is logged.
            prompt.a(info, new CryptoRef(c));
        }

        catch (RuntimeException e)
        {
            Log.w("ShellBio", "prompt failed: ".concat(e.getClass().getSimpleName()));
            finishRequest(req, AuthOutcome.FAILED);
        }
    }

    /**
     * Dismisses a prompt that is showing and settles req as CANCEL; it does nothing once req is no
     * longer pending.
     */
    public void cancelRequest(PendingAuth req)
    {
        if (request != req)
            return;

        // Only dismiss the prompt if it was actually shown.
        if (req.finished)
        {
            // Hold off the next prompt briefly while this one goes away.
            lockoutUntil = SystemClock.uptimeMillis() + LOCKOUT_BASE_MS;

            // Lookup problems are only logged and any RuntimeException is swallowed, so
            // finishRequest below always runs.
            try
            {
                androidx.biometric.x_2 prompt = promptManager;
                if (prompt != null)
                {
                    FragmentManager fm = prompt.c;
                    if (fm == null)
                    {
                        Log.e("BiometricPromptCompat",
                                "Unable to start authentication. Client fragment manager was null.");
                    }

                    else
                    {
                        var frag = (q_2) fm.C("androidx.biometric.BiometricFragment");
                        if (frag == null)
                        {
                            Log.e("BiometricPromptCompat",
                                    "Unable to cancel authentication. BiometricFragment not found.");
                        }

                        else
                        {
                            frag.M(3);
                        }
                    }
                }
            }

            catch (RuntimeException e)
            {
                // A failed dismissal must not keep the request from being settled.
            }
        }

        finishRequest(req, AuthOutcome.CANCEL);
    }

    /**
     * clearRequest decides, so a timeout, a cancel and a prompt callback that race on one request
     * produce a single reply.
     */
    public void finishRequest(PendingAuth req, AuthOutcome code)
    {
        if (clearRequest(req))
        {
            req.owner.sendOnce(BiometricUtils.errorJson(code));

            // An enroll that got this far without success drops whatever it stored.
            if (req.mode == AuthMode.ENROLL && req.started)
            {
                String ns = req.keyName;
                KeyVault wipeVault = this.vault;
                if (wipeVault != null)
                    getExecutor().execute(new androidx.activity.k_2(3, wipeVault, ns));
            }
        }
    }

    /**
     * Releases {@code req} if it is still the pending request: frees the slot,
     * cancels its timeout and drops its key material. Returns whether it was.
     */
    public boolean clearRequest(PendingAuth req)
    {
        if (request != req)
            return false;

        request = null;
        ((Handler) mainHandler.getValue()).removeCallbacks(req.resultCallback);

        // The data array is zeroed in place before its reference is dropped; iv and cipher are
        // only released.
        byte[] data = req.data;
        if (data != null)
            ArraysKt.fill(data, (byte) 0, 0, data.length);

        req.data = null;
        req.ciphertext = null;
        req.cipher = null;
        return true;
    }

    /**
     * One lazily created single-thread executor runs the BiometricTask, BioTask and vault jobs in
     * submission order.
     */
    public ExecutorService getExecutor() {
        return (ExecutorService) executorHolder.getValue();
    }

    // -- Lazy holders ---------------------------------------------------------

    public final Lazy mainHandler =
            LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));

    public final Lazy executorHolder = LazyKt.lazy(
            () -> Executors.newSingleThreadExecutor());

    /**
     * Holds this plugin, so the prompt of every activity reports back to the same request slot.
     */
    public final Lazy callbackHolder =
            LazyKt.lazy(() -> new BioAuthCallback(this));
}
