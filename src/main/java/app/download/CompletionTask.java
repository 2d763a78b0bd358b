/*
 * Runnable that completes a callback by calling i with null; both kinds do the same, so kind does
 * not change the outcome.
 */
package app.download;

public final class CompletionTask implements Runnable {
    public final int kind;
    public final d5.l_2 callback;

    public CompletionTask(d5.l_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> this.callback.i(null);
            default -> this.callback.i(null);
        }
    }
}
