/*
 * The bridge's camera scanner: the activity it scans from and its camera, which must be set up while the
 * activity is being created.
 */
package webbridge;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import scansession.ScanCamera;

public final class CodeScanner {
    public final Activity activity;
    public final ScanCamera camera;

    public CodeScanner(ComponentActivity activity) {
        this.activity = activity;
        this.camera = new ScanCamera(activity);
    }
}
