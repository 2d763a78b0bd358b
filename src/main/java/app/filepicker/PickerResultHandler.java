/*
 * Receives activity results for the file chooser and routes them by kind. Kind 0 handles a camera
 * capture, kinds 1 and 3 a single optional Uri, and kind 2 and any other value a list of Uris.
 * Every kind ends with the host delivering or handling a selection, except a camera result that
 * arrives after the request is gone.
 */
package app.filepicker;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

import results.ResultCallback;

public final class PickerResultHandler implements ResultCallback {

    public final int kind;
    public final FileChooserController host;

    public PickerResultHandler(FileChooserController host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.kind) {
            case 0: {
                boolean captured = ((Boolean) result).booleanValue();
                FileChooserController controller = this.host;
                // The capture file is taken and cleared first, so it is consumed only once
                // whatever happens next.
                File photo = controller.cameraFile;
                controller.cameraFile = null;
                // With no pending callback the photo is only deleted, since nothing can receive
                // it.
                if (controller.filePathCallback == null) {
                    if (photo == null) {
                        return;
                    }

                    photo.delete();
                } else {
                    // The boolean result alone is not enough: the file must also be non-empty. A
                    // reported capture with a zero-length file is deleted and gives null.
                    if (photo != null && captured && photo.length() > 0L) {
                        Context context = controller.activity;
                        String authority = (String) controller.launcherCache.getValue();
                        Uri photoUri = FileProvider.getUriForFile(context, authority, photo);
                        controller.deliverResult(new Uri[]{photoUri});
                    } else {
                        if (photo != null) {
                            photo.delete();
                        }

                        controller.deliverResult((Uri[]) null);
                    }

                    return;
                }

                return;
            }
            case 1: {
                Uri it = (Uri) result;
                // A null Uri, as when nothing was picked, becomes an empty list rather than null.
                List selection = it != null ? CollectionsKt.listOf(it) : CollectionsKt.emptyList();
                this.host.handleSelection(selection);
                return;
            }
            case 2: {
                List uris = (List) result;
                this.host.handleSelection(uris);
                return;
            }
            case 3: {
                Uri uri = (Uri) result;
                List selection = uri != null ? CollectionsKt.listOf(uri) : CollectionsKt.emptyList();
                this.host.handleSelection(selection);
                return;
            }
            default: {
                List uris = (List) result;
                this.host.handleSelection(uris);
            }
        }
    }
}
