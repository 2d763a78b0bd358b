/*
 * Stand-in for the camera screen of Play services' code scanner: one photo taken by the camera app
 * (ACTION_IMAGE_CAPTURE through the activity's result registry)
 * into a cache file shared through the app's FileProvider. take() completes its Task with the photo file, is
 * cancelled when no photo was taken, or fails when the camera cannot start.
 */
package scansession;

import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import tasks.Task;

public final class ScanCamera {
    private final ComponentActivity activity;
    private final c.f_2 launcher;
    private File photo;
    private Task pending;

    public ScanCamera(ComponentActivity activity) {
        this.activity = activity;
        // Registered without an owner, since the bridge (and with it this camera) is built again when
        // the WebView is rebuilt after a renderer death, while the activity is running.
        this.launcher = activity.k.register("scan_camera", new CaptureContract(), this::onResult);
    }

    public Task take() {
        Task task = new Task();
        try {
            File dir = new File(activity.getCacheDir(), "scan");
            dir.mkdirs();
            File file = File.createTempFile("scan", ".jpg", dir);
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file);
            photo = file;
            pending = task;
            launcher.a(uri);
        } catch (IOException | RuntimeException e) {
            if (photo != null) photo.delete();
            photo = null;
            pending = null;
            task.fail(e);
        }
        return task;
    }

    private void onResult(Object taken) {
        File file = photo;
        Task task = pending;
        photo = null;
        pending = null;
        if (task == null) {
            if (file != null) file.delete();
            return;
        }
        if (Boolean.TRUE.equals(taken) && file.length() > 0) {
            task.succeed(file);
        } else {
            file.delete();
            task.cancel();
        }
    }
}
