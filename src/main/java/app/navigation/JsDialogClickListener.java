/*
 * Forwards a dialog button click to one of three static ShellChromeClient handlers with the stored
 * JsResult, the dialog and the clicked button index; the action integer fixed at construction
 * chooses which.
 */
package app.navigation;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.syladex.safety.web.ShellChromeClient;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final JsResult result;

    public
    JsDialogClickListener(JsResult result, int i) {
        this.action = i;
        this.result = result;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Actions 0 and 1 each map to their own handler; every other value, such as 2 or -1, goes
        // to registerNode.
        switch (this.action) {
            case 0:
                ShellChromeClient.segregation(this.result, dialogInterface, i);
                break;
            case 1:
                ShellChromeClient.accessibility(this.result, dialogInterface, i);
                break;
            default:
                ShellChromeClient.registerNode(this.result, dialogInterface, i);
                break;
        }
    }
}
