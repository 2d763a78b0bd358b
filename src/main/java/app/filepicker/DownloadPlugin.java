/*
 * Serves the page's "save" action. onMessage checks that an application context and an activity are
 * attached, admits the sender into the shared pending set, and runs a BiometricTask with the
 * payload on the save executor. onAppCreate, onActivityCreated and onActivityDestroyed keep that
 * state current. The pending set caps concurrent saves at three and rejects a sender that is
 * already in it. Rejections answer with PayloadParser.errorJson, plus a long toast whenever a
 * context is available.
 */
package app.filepicker;

import android.content.Context;
import android.widget.Toast;

import androidx.activity.c0_2;

import app.biometric.BiometricTask;
import app.scan2.OneShotSender;
import app.scan2.PageListener;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;
import com.syladex.safety.ShellApplication;

import java.util.AbstractCollection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import webbridge.BridgeMessage;

/**
 * Page plugin "save". At most three requests are pending at once; each runs on a
 * background executor and answers through its sender. Requests without an
 * application context or activity, and all pending ones when the activity goes
 * away, are answered with a "failed" error.
 */
public final class DownloadPlugin implements PageListener {
    /**
     * Set by onAppCreate; without it helloFeatures offers nothing and every request
     * fails.
     */
    public volatile Context appContext;
    public MainActivity activity;
    public final Set<String> actions = SetsKt.setOf("save");
    /**
     * The pending senders, shared by onMessage, onActivityDestroyed and the save steps.
     */
    public final LinkedHashSet<OneShotSender> queue = new LinkedHashSet<>();
    public final Lazy ioExecutor;
    public final Lazy saveExecutor;

    public DownloadPlugin() {
        c0_2 ioFactory = new c0_2(5);
        this.ioExecutor = LazyKt.lazy(ioFactory);
        c0_2 saveFactory = new c0_2(6);
        this.saveExecutor = LazyKt.lazy(saveFactory);
    }

    @Override
    public final String getName() {
        return "save";
    }

    @Override
    public final Set<String> types() {
        return this.actions;
    }

    @Override
    public final List<String> helloFeatures() {
        if (this.appContext != null) {
            return CollectionsKt.listOf("save");
        }
        return CollectionsKt.emptyList();
    }

    public static void rejectWithError(Context context, OneShotSender sender, ErrorCode errorCode) {
        sender.sendOnce(PayloadParser.errorJson(errorCode));

        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, R.string.download_failed, Toast.LENGTH_LONG).show();
    }

    // ---- plugin lifecycle ----
    @Override
    public final void onAppCreate(ShellApplication application) {
        Context it = application.getApplicationContext();
        this.appContext = it;
    }

    @Override
    public final void onActivityCreated(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityDestroyed(MainActivity activity) {
        // Only the currently attached activity clears state; a detach of any other activity is
        // ignored.
        if (this.activity == activity) {
            this.activity = null;
            AbstractCollection pending = this.queue;
            Iterable snapshot = CollectionsKt.toList(pending);
            // Emptied before the senders are answered, so the three slots are free again for the
            // next activity.
            pending.clear();
            for (OneShotSender sender : (Iterable<OneShotSender>) snapshot) {
                sender.sendOnce(PayloadParser.errorJson(ErrorCode.FAILED));
            }
        }
    }

    @Override
    public final void onMessage(BridgeMessage request, OneShotSender sender) {
        ErrorCode failed = ErrorCode.FAILED;
        Context context = this.appContext;
        MainActivity activity = this.activity;
        // No toast is possible without a context, so only the error JSON goes back.
        if (context == null || activity == null) {
            sender.sendOnce(PayloadParser.errorJson(failed));
            return;
        }
        AbstractCollection pending = this.queue;
        // Example: with three senders pending, a fourth gets BUSY; a sender already in the set
        // also gets BUSY because add returns false.
        if (pending.size() >= 3 || !pending.add(sender)) {
            rejectWithError(context, sender, ErrorCode.BUSY);
            return;
        }
        JSONObject payload = request.body;
        try {
            // If the executor refuses the task, the sender is first taken back out of the pending
            // set so it holds no slot, then answered with FAILED.
            Object value = this.saveExecutor.getValue();
            ((ExecutorService) value).execute(new BiometricTask(payload, this, context, activity, sender, 4));
        } catch (RejectedExecutionException ex) {
            this.queue.remove(sender);
            rejectWithError(context, sender, failed);
        }
    }
}
