/*
 * Routes a two-item choice dialog to the controller: the first item starts the capture flow, and
 * any other item opens the image picker, both with the stored front flag.
 */
package app.filepicker;

import android.content.DialogInterface;

/** Choice dialog listener: choice 0 starts the capture flow, any other opens the image picker. */
public final class ChooserClickListener implements DialogInterface.OnClickListener {
    public final FileChooserController controller;
    public final boolean front;

    public ChooserClickListener(FileChooserController controller, boolean front) {
        this.controller = controller;
        this.front = front;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        FileChooserController controller = this.controller;
        boolean front = this.front;
        if (i != 0) {
            controller.launchImagePicker(front);
        } else {
            // true goes in the first parameter and the stored flag in the second.
            controller.startCaptureFlow(true, front);
        }
    }
}
