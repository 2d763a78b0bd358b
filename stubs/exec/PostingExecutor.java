/*
 * Stand-in for androidx.core's ExecutorCompat.HandlerExecutor: runs tasks by posting them to a handler.
 */
package exec;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class PostingExecutor implements Executor {
    public final Handler handler;
    public final int kind;

    public PostingExecutor(Handler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        // A null task goes straight to post here, whereas androidx rejects it first.
        if (!handler.post(task))
            throw new RejectedExecutionException(handler + " is shutting down");
    }
}
