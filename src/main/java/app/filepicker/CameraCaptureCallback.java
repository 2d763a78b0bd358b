/*
 * Handles the answer to a camera permission request for the file chooser and, if it is granted,
 * starts a capture into a fresh file in the app cache. It stores the chosen file in
 * host.cameraFile before launching, so the later capture result can find the file and clean it up.
 * Every failure path ends by delivering a null result or by falling back to the image picker.
 * Nothing happens when host.filePathCallback is already null.
 */
package app.filepicker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.syladex.safety.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CameraCaptureCallback implements Function1<Object, Object> {

    public final FileChooserController host;
    public final boolean frontCamera;
    public final boolean fallbackOnFailure;
    public final boolean multiple;

    public CameraCaptureCallback(FileChooserController fileChooserController, boolean frontCamera, boolean fallbackOnFailure, boolean multiple) {
        this.host = fileChooserController;
        this.frontCamera = frontCamera;
        this.fallbackOnFailure = fallbackOnFailure;
        this.multiple = multiple;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean frontCamera = this.frontCamera;
        boolean granted = ((Boolean) obj).booleanValue();
        FileChooserController host = this.host;
        if (host.filePathCallback != null) {
            // The argument is the permission outcome; a denial ends the request with a null
            // result.
            if (!granted) {
                host.deliverResult((Uri[]) null);
            } else {
                Context context = host.activity;

                File created;
                try {
                    File cacheDir = context.getCacheDir();
                    File cameraDir = new File(cacheDir, "camera");
                    cameraDir.mkdirs();
                    Locale us = Locale.US;
                    // Names files like IMG_yyyyMMdd_HHmmss.jpg under cache/camera. Two captures
                    // within the same second share a name, so the older file is deleted first.
                    String date = new SimpleDateFormat("yyyyMMdd_HHmmss", us).format(new Date());
                    String pictureFileName = "IMG_" + date + ".jpg";
                    File pictureFile = new File(cameraDir, pictureFileName);
                    if (pictureFile.exists()) {
                        pictureFile.delete();
                    }
                    created = pictureFile;
                } catch (Exception e) {
                    created = null;
                }

                File imageFile = created;
                if (imageFile == null) {
                    host.deliverResult((Uri[]) null);
                } else {
                    Context ctx = host.activity;

                    String authority = (String) host.launcherCache.getValue();
                    Uri contentUri = FileProvider.getUriForFile(ctx, authority, imageFile);
                    // Set before the launch; the result handler reads this field and clears it.
                    host.cameraFile = imageFile;

                    try {
                        c.f_2 launcher = host.cameraLauncher;
                        launcher.a(new CameraInput(contentUri, frontCamera));
                    } catch (ActivityNotFoundException e) {
                        host.cameraFile = null;
                        imageFile.delete();
                        host.shellActivity.showToast(R.string.no_camera_app);
                        if (this.fallbackOnFailure) {
                            host.launchImagePicker(this.multiple);
                        } else {
                            host.deliverResult((Uri[]) null);
                        }
                    } catch (SecurityException e) {
                        host.cameraFile = null;
                        imageFile.delete();
                        host.deliverResult((Uri[]) null);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
