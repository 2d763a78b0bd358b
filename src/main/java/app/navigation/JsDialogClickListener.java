package app.navigation;

import android.content.DialogInterface;
import android.webkit.JsResult;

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
        switch (this.action) {
            case 0:
                this.result.confirm();
                break;
            case 1:
                this.result.confirm();
                break;
            default:
                this.result.cancel();
                break;
        }
    }
}
