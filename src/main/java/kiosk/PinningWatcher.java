/*
 * Tracks one screen-pinning request until it settles. KioskPlugin stores the watcher in pinWatcher
 * and posts it on its handler. Each run re-reads the lock task mode, picks a PinDialogStep, and
 * then either reposts itself or calls finish. Kiosk-on requests that arrive in the meantime are
 * added to callbacks, and finish answers them all with one on/mode reply.
 */
package kiosk;

import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;

import app.scan2.OneShotSender;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls the lock task mode every 200ms after `startLockTask` and answers the waiting
 * callbacks once the pinning request is settled.
 *
 * Timeouts:
 * - If the window still has focus after 2500ms and never lost it, no pinning dialog was shown,
 *   so screen pinning is taken to be off in the settings.
 * - Otherwise the watcher gives up after 60 seconds.
 */
public final class PinningWatcher implements Runnable {
    public final KioskPlugin plugin;
    public final ArrayList<OneShotSender> callbacks;
    public final long startTime;
    /**
     * Set on the first poll that finds the window unfocused and never reset; lost focus is the
     * only sign the watcher has that a pinning dialog appeared.
     */
    public boolean windowUnfocused;

    public PinningWatcher(KioskPlugin plugin, OneShotSender initialCallback) {
        this.plugin = plugin;
        this.callbacks = new ArrayList<>(Collections.singletonList(initialCallback));
        this.startTime = SystemClock.uptimeMillis();
    }

    public void finish(LockTaskState state) {
        try {
            if (plugin.pinWatcher == this) {
                plugin.pinWatcher = null;
            }
            plugin.handler.getValue().removeCallbacks(this);
            // Copying and then clearing means a second finish call finds no senders and replies to
            // nobody.
            var pending = new ArrayList<>(this.callbacks);
            this.callbacks.clear();
            for (var callback : pending) {
                callback.sendOnce(new JSONObject()
                        .put("on", state != LockTaskState.NONE)
                        .put("mode", state.value));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void run() {
        // A watcher the plugin no longer holds stops here without replying again.
        if (plugin.pinWatcher != this) return;

        MainActivity activity = plugin.activity;
        if (activity == null) {
            finish(LockTaskState.NONE);
            return;
        }

        var state = KioskPlugin.lockTaskState(activity);
        // busy is cleared when the page turns kiosk off or leaves the onsite pages, so a pin that
        // lands after that is undone at once.
        if (state != LockTaskState.NONE && !plugin.state.busy) {
            // The shell doesn't want to be pinned: leave task lock right away.
            KioskPlugin.stopPinning(activity);
            state = KioskPlugin.lockTaskState(activity);
        }

        boolean hasFocus = activity.hasWindowFocus();
        if (!hasFocus) windowUnfocused = true;
        long elapsed = SystemClock.uptimeMillis() - startTime;

        var step = switch (state) {
            case PINNED, LOCKED -> PinDialogStep.DONE;
            case NONE -> {
                if (elapsed >= 60_000) yield windowUnfocused
                        ? PinDialogStep.DONE : PinDialogStep.NO_DIALOG;
                // Example: if focus never drops and the mode is still NONE at 2600 ms, the step is
                // NO_DIALOG. If focus dropped at 800 ms and is back by 3000 ms with the mode still
                // NONE, the step is DONE and the senders get on false, mode none.
                if (elapsed >= 2500 && hasFocus)
                    yield windowUnfocused ? PinDialogStep.DONE : PinDialogStep.NO_DIALOG;
                yield PinDialogStep.WAIT;
            }
        };

        switch (step) {
            case DONE -> finish(state);
            case WAIT -> plugin.handler.getValue().postDelayed(this, 200);
            case NO_DIALOG -> {
                Log.i("ShellKiosk",
                        "no pinning dialog: screen pinning is off in the settings");
                Toast.makeText(activity, R.string.kiosk_pinning_off, Toast.LENGTH_LONG).show();
                finish(LockTaskState.NONE);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
