/*
 * The error screen's buttons: 0 retries the failed page (else the current, else the start page),
 * 1 opens the alternate destination a plugin offered.
 */
package shell;

import android.view.View;

import app.scan2.RedirectTarget;

import com.syladex.safety.MainActivity;

public final class ButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ButtonClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            String url = activity.errorUrl;
            if (url == null || url.isEmpty()) {
                url = activity.currentUrl;
            }
            if (url == null || url.isEmpty()) {
                url = activity.getStartUrl();
            }
            activity.hideError();
            activity.loadUrl(url);
            return;
        }
        RedirectTarget action = activity.altAction;
        if (action != null) {
            activity.navigateIfAllowed(action.url);
        }
    }
}
