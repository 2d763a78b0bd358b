/*
 * Stand-in for Play services' Task: completes once with a result, an exception or a cancel. Listeners added
 * without an executor run on the main thread, as Play services runs them; c() adds a completion listener.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task {
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public final Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        return whenComplete(executor, () -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
    }

    public final Task addOnFailureListener(OnFailureListener listener) {
        return whenComplete(TaskExecutors.MAIN, () -> {
            if (exception != null) listener.o(exception);
        });
    }

    public final Task addOnCanceledListener(OnCanceledListener listener) {
        return whenComplete(TaskExecutors.MAIN, () -> {
            if (canceled) listener.e();
        });
    }

    public final Task c(OnCompleteListener listener) {
        return whenComplete(TaskExecutors.MAIN, () -> listener.onComplete(this));
    }

    public final synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    /**
     * Returns the stored value without checks, so it is null before completion, after a failure or
     * after a cancel, whereas Play services' getResult throws in those cases.
     */
    public final synchronized Object getResult() {
        return result;
    }

    public final void succeed(Object value) {
        finish(value, null, false);
    }

    public final void fail(Exception e) {
        finish(null, e, false);
    }

    public final void cancel() {
        finish(null, null, true);
    }

    /**
     * A second completion is silently ignored, as with TaskCompletionSource's trySet methods,
     * whereas its setResult and setException throw.
     */
    private void finish(Object value, Exception e, boolean cancel) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return;
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
    }

    private Task whenComplete(Executor executor, Runnable action) {
        Runnable dispatch = () -> executor.execute(action);
        synchronized (this) {
            if (!complete) {
                waiting.add(dispatch);
                return this;
            }
        }
        dispatch.run();
        return this;
    }
}
