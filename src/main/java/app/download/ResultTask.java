/*
 * Runnable that finishes a callback by passing null to invoke. Kind 0 and every other kind take
 * the same action, so kind does not change the outcome.
 */
package app.download;

import kotlin.jvm.functions.Function1;

public final class ResultTask implements Runnable {
    public final int kind;
    public final Function1 callback;

    public ResultTask(final Function1 callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(null);
                break;
            default:
                this.callback.invoke(null);
                break;
        }
    }
}
