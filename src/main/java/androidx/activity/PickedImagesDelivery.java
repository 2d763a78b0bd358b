/*
 * Main-thread step after PickedImageConverter: hands the converted URIs to the file chooser, unless a
 * newer chooser request has started since the conversion was submitted.
 */
package androidx.activity;

import android.net.Uri;

import app.filepicker.FileChooserController;

import java.util.List;

public final class PickedImagesDelivery implements Runnable {
    public final int a;
    public final FileChooserController b;
    public final List<Uri> c;

    public PickedImagesDelivery(int requestId, FileChooserController controller, List<Uri> uris) {
        this.a = requestId;
        this.b = controller;
        this.c = uris;
    }

    @Override
    public final void run() {
        if (this.a == this.b.requestId) {
            this.b.deliverResult(this.c.toArray(new Uri[0]));
        }
    }
}
