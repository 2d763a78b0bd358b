/*
 * Serves the page's "save" action. handle checks that an application context and an activity are
 * attached, admits the sender into the shared pending set, and runs a BiometricTask with the
 * payload on the save executor. attachApplication, attachActivity and detachActivity keep that
 * state current. The pending set caps concurrent saves at three and rejects a sender that is
 * already in it. Rejections answer with PayloadParser.errorJson, plus a long toast whenever a
 * context is available.
 */
package app.filepicker;

import android.content.Context;
import android.widget.Toast;

import androidx.activity.c0_2;

import app.biometric.BiometricTask;
import app.codec.ListFactory;
import app.codec.SetFactory;
import app.scan2.OneShotSender;
import app.scan2.PageListener;
import app.support.StateBox;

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

/**
 * Page plugin "save". At most three requests are pending at once; each runs on a
 * background executor and answers through its sender. Requests without an
 * application context or activity, and all pending ones when the activity goes
 * away, are answered with a "failed" error.
 */
public final class DownloadPlugin implements PageListener {
    /**
     * Set by attachApplication; without it availableActions offers nothing and every request
     * fails.
     */
    public volatile Context appContext;
    public MainActivity activity;
    public final Set<String> actions = SetFactory.of("save");
    /**
     * Its value is the LinkedHashSet of pending senders, shared by handle and detachActivity.
     */
    public final StateBox queue = new StateBox(14);
    public final r4.f_2 ioExecutor;
    public final r4.f_2 saveExecutor;

    public DownloadPlugin() {
        c0_2 ioFactory = new c0_2(5);
        this.ioExecutor = new r4.f_2(ioFactory);
        c0_2 saveFactory = new c0_2(6);
        this.saveExecutor = new r4.f_2(saveFactory);
    }

    @Override
    public final String getName() {
        return "save";
    }

    @Override
    public final Set<String> supportedActions() {
        return this.actions;
    }

    @Override
    public final List<String> availableActions() {
        if (this.appContext != null) {
            return ListFactory.of("save");
        }
        return s4.p_2.c;
    }

    public static void rejectWithError(Context context, OneShotSender sender, ErrorCode errorCode) {
        sender.sendOnce(PayloadParser.errorJson(errorCode));

        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, R.string.download_failed, 1).show();
    }

    // ---- plugin lifecycle ----
    @Override
    public final void attachApplication(ShellApplication application) {
        Context it = application.getApplicationContext();
        this.appContext = it;
    }

    @Override
    public final void attachActivity(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void detachActivity(MainActivity activity) {
        // Only the currently attached activity clears state; a detach of any other activity is
        // ignored.
        if (this.activity == activity) {
            this.activity = null;
            AbstractCollection pending = (LinkedHashSet) this.queue.value;
            Iterable snapshot = s4.h_2.k(pending);
            // Emptied before the senders are answered, so the three slots are free again for the
            // next activity.
            pending.clear();
            for (OneShotSender sender : (Iterable<OneShotSender>) snapshot) {
                sender.sendOnce(PayloadParser.errorJson(ErrorCode.FAILED));
            }
        }
    }

    @Override
    public final void handle(androidx.biometric.e_2 request, OneShotSender sender) {
        ErrorCode failed = ErrorCode.FAILED;
        Context context = this.appContext;
        MainActivity activity = this.activity;
        // No toast is possible without a context, so only the error JSON goes back.
        if (context == null || activity == null) {
            sender.sendOnce(PayloadParser.errorJson(failed));
            return;
        }
        AbstractCollection pending = (LinkedHashSet) this.queue.value;
        // Example: with three senders pending, a fourth gets BUSY; a sender already in the set
        // also gets BUSY because add returns false.
        if (pending.size() >= 3 || !pending.add(sender)) {
            rejectWithError(context, sender, ErrorCode.BUSY);
            return;
        }
        JSONObject payload = (JSONObject) request.e;
        try {
            // If the executor refuses the task, the sender is first taken back out of the pending
            // set so it holds no slot, then answered with FAILED.
            Object value = this.saveExecutor.a();
            ((ExecutorService) value).execute(new BiometricTask(payload, this, context, activity, sender, 4));
        } catch (RejectedExecutionException ex) {
            ((LinkedHashSet) this.queue.value).remove(sender);
            rejectWithError(context, sender, failed);
        }
    }
}
