/*
 * Forgets the download prompt once it is dismissed, unless a newer prompt has replaced it.
 */
package shell;

import android.content.DialogInterface;

import com.syladex.safety.MainActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.promptDialog == dialog) {
            activity.promptDialog = null;
        }
    }
}
