/*
 * Drives the WebView file chooser from launch to answer. The launch methods choose the visual
 * media picker, the document picker or the camera permission flow, falling back to the document
 * picker when no app handles the request. handleSelection takes a list of picked URIs and hands it
 * to PickedImageConverter on a single background thread, which posts its results back to the main
 * looper. filePathCallback, mimeFilter and requestId are shared state that must be set before a launch.
 * deliverResult clears the callback, so each request is answered at most once.
 */
package app.filepicker;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.fragment.app.e0_2;

import app.biometric.ConfigSupplier;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

/**
 * Runs the WebView file chooser: launches the image, document or camera pickers,
 * converts picked images on a background executor and resolves the pending
 * callback. One chooser request is in flight at a time; [filePathCallback] holds it.
 */
public final class FileChooserController {
    // ---- picker launchers (registered in the constructor) ----
    public final c.f_2 cameraLauncher;
    public final c.f_2 pickSingleLauncher;
    public final c.f_2 pickMultipleLauncher;
    public final c.f_2 getContentLauncher;
    public final c.f_2 getMultipleContentLauncher;

    public final MainActivity activity;
    public final ExecutorService executor;
    public final Handler mainHandler;
    /**
     * Receives the camera permission request and the no-app toast; activity supplies the content
     * resolver and the context used for cache files.
     */
    public final MainActivity shellActivity;
    public final Lazy launcherCache;
    /**
     * Non-null only while a chooser request is waiting; handleSelection ignores results when it is
     * null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public MimeTypeSpec mimeFilter;
    /**
     * The chooser request counter: raised for each new request, passed into each conversion as its
     * request id, so results of an older request are dropped.
     */
    public int requestId;
    public File cameraFile;
    /**
     * pendingSource and lastClickTime are read by startCaptureFlow to decide whether the capture
     * follows a recent user click.
     */
    public String pendingSource;
    public long lastClickTime;

    public FileChooserController(MainActivity activity, MainActivity shellActivity) {
        this.activity = activity;
        this.shellActivity = shellActivity;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // One worker thread, so conversions run one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        ConfigSupplier configSupplier = new ConfigSupplier(1, this);
        this.launcherCache = LazyKt.lazy(configSupplier);
        this.mimeFilter = new MimeTypeSpec(CollectionsKt.emptyList());

        e0_2 cameraContract = new e0_2(7);
        this.cameraLauncher = activity.m(new PickerResultHandler(this, 0), cameraContract);

        e0_2 pickSingleContract = new e0_2(3);
        this.pickSingleLauncher = activity.m(new PickerResultHandler(this, 1), pickSingleContract);

        d.a_2 pickMultipleContract = new d.a_2();
        this.pickMultipleLauncher = activity.m(new PickerResultHandler(this, 2), pickMultipleContract);

        e0_2 getContentContract = new e0_2(1);
        this.getContentLauncher = activity.m(new PickerResultHandler(this, 3), getContentContract);

        e0_2 getMultipleContract = new e0_2(2);
        this.getMultipleContentLauncher = activity.m(new PickerResultHandler(this, 4), getMultipleContract);
    }

    public final void deliverResult(Uri[] uris) {
        // No pending callback — nothing to do.
        // Null it first so a re-entrant call from onReceiveValue is a no-op.
        ValueCallback<Uri[]> cb = this.filePathCallback;
        if (cb == null) return;
        this.filePathCallback = null;
        // A callback exception is logged, not rethrown; the callback is already cleared, so the
        // request is closed either way.
        try {
            cb.onReceiveValue(uris);
        } catch (RuntimeException e) {
            Log.w("ShellFiles", "file callback failed", e);
        }
    }

    public final void startCaptureFlow(boolean fallbackToPicker, boolean multiple) {
        // Set only for a 'user'-sourced request made within 3000 ms of the recorded click.
        String triggeredBy = this.pendingSource;
        // Example: a click recorded at 10,000 ms uptime and this call at 12,500 ms gives 2,500 <
        // 3,000, so the result is true; at 13,000 ms it is false.
        boolean recentUserClick = Objects.equals(triggeredBy, "user")
                && SystemClock.uptimeMillis() - this.lastClickTime < 3000;
        // Cleared on every call, so a later call without a fresh source always gets false.
        this.pendingSource = null; // one-shot
        final boolean frontCamera = recentUserClick;

        final CameraCaptureCallback onGranted = new CameraCaptureCallback(this, frontCamera, fallbackToPicker, multiple);
        MainActivity activity = this.shellActivity;
        // CameraCaptureCallback carries both flags and the recent-click result into the permission
        // request.
        activity.requestCameraPermission(onGranted);
    }

    /** Document picker over all files or the filter's MIME types. */
    public final void launchFallbackPicker(boolean multi) {
        String[] types = this.mimeFilter.acceptsAll() ? new String[]{"*/*"} : (String[]) this.mimeFilter.mimeTypes.toArray(new String[0]);
        try {
            if (multi) {
                this.getMultipleContentLauncher.a(types);
            } else {
                this.getContentLauncher.a(types);
            }
        } catch (ActivityNotFoundException e) {
            // No picker available: show a toast and resolve the page callback.
            this.shellActivity.showToast(R.string.no_app_for_link);
            deliverResult(null);
        }
    }

    public final void launchImagePicker(boolean multiple) {
        // Visual media picker for image filters; otherwise, or when no picker app
        // is found, the document picker.
        if (!this.mimeFilter.allImages()) {
            launchFallbackPicker(multiple);
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        // The platform selection limit is used only on the releases tested here; elsewhere the
        // request carries Integer.MAX_VALUE.
        int maxItems = (sdk >= 33 || (sdk >= 30 && d.b_2.a() >= 2)) ? MediaStore.getPickImagesMaxLimit() : Integer.MAX_VALUE;
        if (sdk >= 33 || (sdk >= 30 && d.b_2.a() >= 2)) {
            MediaStore.getPickImagesMaxLimit();
        }
        c.h_2 request = new c.h_2();
        request.a = d.d_2.a;
        if (sdk >= 33 || (sdk >= 30 && d.b_2.a() >= 2)) {
            MediaStore.getPickImagesMaxLimit();
        }
        request.a = d.e_2.a;
        request.b = maxItems;
        request.c = d.c_2.a;
        try {
            (multiple ? this.pickMultipleLauncher : this.pickSingleLauncher).a(request);
        } catch (ActivityNotFoundException e) {
            launchFallbackPicker(multiple);
        }
    }

    public final void handleSelection(List<Uri> uris) {
        // No pending request: nothing to deliver. An empty pick resolves with null.
        if (this.filePathCallback == null) {
            return;
        }
        if (uris.isEmpty()) {
            deliverResult(null);
            return;
        }

        // The request id and filter are read now, so a later request that replaces these fields cannot
        // change this conversion.
        int capturedRequestId = this.requestId;
        MimeTypeSpec capturedFilter = this.mimeFilter;
        ContentResolver resolver = this.activity.getContentResolver();
        PickedImageConverter conversion = new PickedImageConverter(uris, this, resolver, capturedFilter, capturedRequestId);

        ExecutorService executor = this.executor;
        executor.execute(conversion);
    }
}
