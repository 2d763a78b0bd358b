/*
 * Runnable that completes a callback by calling invoke with null; both kinds do the same, so kind does
 * not change the outcome.
 */
package app.download;

public final class CompletionTask implements Runnable {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;

    public CompletionTask(kotlin.jvm.functions.Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> this.callback.invoke(null);
            default -> this.callback.invoke(null);
        }
    }
}
