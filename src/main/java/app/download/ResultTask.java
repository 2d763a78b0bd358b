/*
 * Runnable that finishes a DownloadCallback by passing null to i. Kind 0 and every other kind take
 * the same action, so kind does not change the outcome.
 */
package app.download;

import app.callback.DownloadCallback;

public final class ResultTask implements Runnable {
    public final int kind;
    public final DownloadCallback callback;

    public ResultTask(final DownloadCallback callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.i(null);
                break;
            default:
                this.callback.i(null);
                break;
        }
    }
}
