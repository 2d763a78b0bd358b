/*
 * "Open settings" in the camera (0) and location (1) blocked dialogs: the app's details page in the
 * system settings, where a permission denied for good can be granted.
 */
package shell;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.syladex.safety.MainActivity;

public final class OpenSettingsClick implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public OpenSettingsClick(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivitySafely(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
