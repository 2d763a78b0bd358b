/*
 * Turns a dialog cancel into an answer for whatever that dialog was waiting on, chosen by kind.
 * This lets one listener class serve both the file chooser and JavaScript prompt dialogs.
 */
package app.filepicker;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import com.syladex.safety.web.ShellChromeClient;

/**
 * Dialog cancel listener shared by several dialogs.
 *
 *  0 — resolves the file chooser with {@code deliverResult(null)}.
 *  any other — cancels the given {@link JsPromptResult}.
 */
public final class CancelDispatcher implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface it) {
        switch (this.kind) {
            case 0:
                ((FileChooserController) this.target).deliverResult(null);
                return;
            default:
                // Any non-zero kind requires target to be a JsPromptResult; another type throws
                // ClassCastException here.
                ShellChromeClient.cancelPromptCancel((JsPromptResult) this.target, it);
                return;
        }
    }
}
