/*
 * Forwards a dialog cancel to one of two static ShellChromeClient handlers, passing the JsResult
 * captured at construction and the dialog; the action integer fixed in the constructor picks the
 * handler.
 */
package app.navigation;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.syladex.safety.web.ShellChromeClient;

public final class JsDialogCancelListener implements DialogInterface.OnCancelListener {
    public final int action;
    public final JsResult result;

    public
    JsDialogCancelListener(JsResult result, int i) {
        this.action = i;
        this.result = result;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Only action 0 reaches the first handler; any other value, such as 1 or -1, takes the
        // default branch.
        switch (this.action) {
            case 0:
                ShellChromeClient.getAllAccessBasePaymentMethod(this.result, dialogInterface);
                break;
            default:
                ShellChromeClient.onDialogCancel(this.result, dialogInterface);
                break;
        }
    }
}
