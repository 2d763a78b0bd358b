/*
 * Holds up to five loosely typed arguments and runs one of several steps chosen by kind. The steps
 * are preparing a biometric key, opening or copying saved files, saving bytes, and parsing and
 * then handling a save request. Results and failures are handed back by posting tasks to a
 * Handler, never returned. Kind 4 chains into kind 5 by posting a new BiometricTask. Exceptions
 * are logged by class name only.
 */
package app.biometric;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;

import app.scan2.OneShotSender;

import app.codec.BaseResult;

import app.callbacks.TaskCallback;

import app.download.CacheCleanupTask;
import app.download.CompletionTask;
import app.download.Destination;
import app.download.DispatchTask;
import app.download.Downloader;
import app.download.FileUri;
import app.download.ResultTask;

import app.filepicker.DataResult;
import app.filepicker.DownloadPlugin;
import app.filepicker.ErrorCode;
import app.filepicker.ErrorResult;
import app.filepicker.PayloadParser;

import app.keystore.KeyVault;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashSet;

import org.json.JSONObject;

// Runs one of several background or main-thread steps, selected by kind.
public final class BiometricTask implements Runnable {
    /**
     * Selects the branch in run; the type and meaning of owner and arg1 to arg4 depend entirely on
     * it, and a mismatch fails with ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public BiometricTask(Object a, Object b, Object c, Object d, Object e, int kind) {
        this.kind = kind;
        owner = a;
        arg1 = b;
        arg2 = c;
        arg3 = d;
        arg4 = e;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                Downloader dl = (Downloader) owner;
                FileUri fileUri = (FileUri) arg1;
                String name = (String) arg2;
                String mime = (String) arg3;
                Function1 callback = (Function1) arg4;
                dl.openSavedFile(fileUri, name, mime);
                // The destination is reported only after openSavedFile returns; if that call
                // throws, the callback is skipped.
                callback.invoke(Destination.DOWNLOADS);
                break;
            }
            case 2: {
                File file = (File) owner;
                Downloader downloader = (Downloader) arg1;
                Handler h = downloader.handler;
                String name = (String) arg2;
                Function1 completionCallback = (Function1) arg3;
                Function1 errorCallback = (Function1) arg4;
                try {
                    FileUri fileUri;
                    // try-with-resources closes the input stream before the success task is
                    // posted, and also when saving throws.
                    try (FileInputStream fis = new FileInputStream(file)) {
                        fileUri = downloader.saveToDownloads(fis, name, "application/pdf");
                    }
                    h.post(new androidx.emoji2.text.l_2(completionCallback, fileUri, errorCallback, 7));
                } catch (IOException e) {
                    downloader.showErrorToast(R.string.download_failed);
                    h.post(new CompletionTask(errorCallback, 0));
                } catch (RuntimeException e) {
                    Log.w("BrightlineDownload",
                            "pdf copy failed: " + e.getClass().getSimpleName());
                    downloader.showErrorToast(R.string.download_failed);
                    h.post(new CompletionTask(errorCallback, 1));
                }
                break;
            }
            case 3: {
                Downloader downloader = (Downloader) owner;
                byte[] bytes = (byte[]) arg1;
                String filename = (String) arg2;
                String mime = (String) arg3;
                TaskCallback callback = (TaskCallback) arg4;
                try {
                    downloader.saveBytes(bytes, filename, mime, new TaskCallback(5, downloader,
                            callback));
                } catch (IOException e) {
                    Log.w("BrightlineDownload", "save failed: " + e.getClass().getSimpleName());
                    downloader.showErrorToast(R.string.download_failed);
                    downloader.handler.post(new ResultTask(callback, 0));
                } catch (RuntimeException e) {
                    Log.w("BrightlineDownload", "save failed: " + e.getClass().getSimpleName());
                    downloader.showErrorToast(R.string.download_failed);
                    downloader.handler.post(new ResultTask(callback, 1));
                } finally {
                    // Posted on success and failure alike, so a CacheCleanupTask follows every
                    // save attempt.
                    downloader.handler.post(new CacheCleanupTask(downloader, 1));
                }
                break;
            }
            case 4: {
                JSONObject json = (JSONObject) owner;
                DownloadPlugin plugin = (DownloadPlugin) arg1;
                Context context = (Context) arg2;
                MainActivity activity = (MainActivity) arg3;
                OneShotSender owner = (OneShotSender) arg4;
                BaseResult parsed;
                try {
                    // The outcome here is always a BaseResult: a RuntimeException becomes
                    // INVALID and running out of memory becomes TOO_LARGE, so the next step never
                    // sees an exception.
                    parsed = PayloadParser.parseDownload(json);
                } catch (RuntimeException e) {
                    Log.w("BrightlineSave", "save: bad message (" + e.getClass().getSimpleName() + ")");
                    parsed = new ErrorResult(ErrorCode.INVALID);
                } catch (OutOfMemoryError error) {
                    parsed = new ErrorResult(ErrorCode.TOO_LARGE);
                }
                // Hands over to kind 5, which falls to the default branch, on the handler held by
                // plugin.ioExecutor.
                BiometricTask task = new BiometricTask(plugin, context, activity, parsed, owner, 5);
                ((Handler) plugin.ioExecutor.getValue()).post(task);
                break;
            }
            default: {
                DownloadPlugin plugin = (DownloadPlugin) owner;
                Context context = (Context) arg1;
                MainActivity activity = (MainActivity) arg2;
                BaseResult parsed = (BaseResult) arg3;
                OneShotSender owner = (OneShotSender) arg4;
                LinkedHashSet queue = plugin.queue;
                if (parsed instanceof ErrorResult) {
                    // remove returns true only for the first caller, so a sender that was already
                    // answered or dropped is never answered twice.
                    if (queue.remove(owner)) {
                        ErrorCode errCode = ((ErrorResult) parsed).error;
                        Log.i("BrightlineSave", "save refused: " + errCode.code);
                        DownloadPlugin.rejectWithError(context, owner, errCode);
                        break;
                    } else {
                        break;
                    }
                } else if (parsed instanceof DataResult) {
                    // The request is served only if the plugin is still attached to the activity
                    // that sent it and the sender is still pending.
                    if (plugin.activity == activity
                            && queue.contains(owner)) {
                        Downloader dl = activity.downloader;
                        if (dl != null) {
                            DataResult data = (DataResult) parsed;
                            byte[] bytes = data.data;
                            String filename = data.name;
                            String mime = data.mime;
                            TaskCallback callback = new TaskCallback(6, plugin, owner);
                            Ref.ObjectRef callbackOwner = new Ref.ObjectRef();
                            // The final callback, a kind 6 TaskCallback holding the plugin and the
                            // sender, is wrapped again with a fresh ObjectRef before the DispatchTask
                            // receives it.
                            TaskCallback wrappedCallback = new TaskCallback(4, callbackOwner,
                                    callback);
                            DispatchTask task = new DispatchTask(dl, wrappedCallback, bytes,
                                    filename, mime);
                            // Up to API 28, writing to shared storage needs the permission first.
                            if (Build.VERSION.SDK_INT <= 28) {
                                if (!dl.canWriteExternalStorage()) {
                                    dl.host.requestStoragePermission(task);
                                    return;
                                }
                            }
                            task.invoke();
                            break;
                        } else {
                            // A null downloader throws (uninitialized property), and the
                            // sender stays in the pending set.
                            Intrinsics.throwUninitializedPropertyAccessException("downloader");
                            throw null;
                        }
                    } else if (queue.remove(owner)) {
                        DownloadPlugin.rejectWithError(context, owner, ErrorCode.FAILED);
                        break;
                    } else {
                        break;
                    }
                } else {
                    // Any other BaseResult subtype is unexpected and throws.
                    throw new NoWhenBranchMatchedException();
                }
            }
            // Kind 0, on a worker: enrolment creates a new cipher and unlock loads the stored key,
            // both under the alias name.
            case 0: {
                AuthMode mode = (AuthMode) owner;
                KeyVault vault = (KeyVault) arg1;
                String name = (String) arg2;
                BiometricPlugin plugin = (BiometricPlugin) arg3;
                PendingAuth pending = (PendingAuth) arg4;
                // Despite its name, this holds either the value from the vault or a failure code,
                // whichever the try produced, and it is posted unchanged.
                Object currentException;
                try {
                    currentException = mode == AuthMode.ENROLL ? vault.createCipher(
                            name) : vault.loadKey(name);
                } catch (BiometricException e) {
                    currentException = e.code;
                } catch (Exception e) {
                    Log.w("BrightlineBio", "prepare failed: " + e.getClass().getSimpleName());
                    // Any other exception becomes FAILED and is logged by class name only, so its
                    // message never reaches the log.
                    currentException = AuthOutcome.FAILED;
                }
                Handler mainHandler = (Handler) plugin.mainHandler.getValue();
                // The outcome, the plugin and the pending request are delivered together through
                // plugin.mainHandler.
                androidx.emoji2.text.l_2 resultTask = new androidx.emoji2.text.l_2(plugin, pending,
                        currentException, 2);
                mainHandler.post(resultTask);
            }
        }
    }
}
