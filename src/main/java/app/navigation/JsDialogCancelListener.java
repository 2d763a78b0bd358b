package app.navigation;

import android.content.DialogInterface;
import android.webkit.JsResult;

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
        switch (this.action) {
            case 0:
                this.result.confirm();
                break;
            default:
                this.result.cancel();
                break;
        }
    }
}
