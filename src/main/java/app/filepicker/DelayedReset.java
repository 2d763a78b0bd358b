/*
 * A Runnable that remembers a FileChooserController generation number and, when run, calls
 * startCaptureFlow(false, allowCancel) unless the controller's request id has changed or its
 * file-path callback is null.
 */
package app.filepicker;

public final class DelayedReset implements Runnable {

    public final int generation;
    public final FileChooserController owner;
    public final boolean allowCancel;

    public DelayedReset(int generation, FileChooserController fileChooserController, boolean allowCancel) {
        this.generation = generation;
        this.owner = fileChooserController;
        this.allowCancel = allowCancel;
    }

    // Restarts the flow only if no newer request has started meanwhile.
    @Override
    public final void run() {
        if (this.generation == this.owner.requestId && this.owner.filePathCallback != null) {
            this.owner.startCaptureFlow(false, this.allowCancel);
        }
    }
}
