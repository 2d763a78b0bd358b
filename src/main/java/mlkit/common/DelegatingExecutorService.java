/*
 * Implements ExecutorService by forwarding every call to the delegate field of
 * WrappedExecutorService, casting this to that type, so a concrete subclass must be a
 * WrappedExecutorService or each call throws ClassCastException. The only logic of its own is
 * close(), which lets the executor be used in try-with-resources: it calls shutdown on the
 * delegate and then waits until the delegate reports termination.
 */
package mlkit.common;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mlkitcore.WrappedExecutorService;

public abstract class DelegatingExecutorService implements ExecutorService, AutoCloseable {

    // Shuts down and waits for termination; keeps the interrupt status if interrupted while waiting.
    @Override
    public final void close() {
        // Returns at once for the common ForkJoinPool, which is never shut down here.
        if ((Object) this == ForkJoinPool.commonPool()) return;
        boolean terminated = isTerminated();
        if (terminated) return;
        shutdown();
        boolean interrupted = false;
        // Loops because awaitTermination returns false after a day without termination; only a
        // true result ends the wait.
        while (!terminated) {
            try {
                terminated = awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // Only the first interrupt calls shutdownNow, which asks running tasks to stop;
                // later interrupts just keep waiting, so close never returns before termination.
                if (!interrupted) {
                    interrupted = true;
                    shutdownNow();
                }
            }
        }
        // Catching InterruptedException clears the thread's interrupt flag, so it is set again
        // here for callers further up.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    // ExecutorService interface
    @Override
    public final boolean isShutdown() {
        // This and every method below forward unchanged, so results, exceptions and timeouts are
        // the delegate's own.
        return ((WrappedExecutorService) this).delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return ((WrappedExecutorService) this).delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        ((WrappedExecutorService) this).delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return ((WrappedExecutorService) this).delegate.shutdownNow();
    }

    @Override
    public final List invokeAll(Collection tasks) throws InterruptedException {
        return ((WrappedExecutorService) this).delegate.invokeAll(tasks);
    }

    @Override
    public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return ((WrappedExecutorService) this).delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return ((WrappedExecutorService) this).delegate.invokeAny(tasks);
    }

    @Override
    public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return ((WrappedExecutorService) this).delegate.invokeAny(tasks, timeout, unit);
    }

    @Override
    public final Future submit(Runnable runnable, Object defaultResult) {
        return ((WrappedExecutorService) this).delegate.submit(runnable, defaultResult);
    }

    @Override
    public final Future submit(Callable task) {
        return ((WrappedExecutorService) this).delegate.submit(task);
    }

    @Override
    public final Future submit(Runnable task) {
        return ((WrappedExecutorService) this).delegate.submit(task);
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return ((WrappedExecutorService) this).delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final String toString() {
        return ((WrappedExecutorService) this).delegate.toString();
    }
}
