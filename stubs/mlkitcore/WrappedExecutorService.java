// Stand-in for ML Kit's executor wrapper: a DelegatingExecutorService over its delegate.
package mlkitcore;

import java.util.concurrent.ExecutorService;

import mlkit.common.DelegatingExecutorService;

public final class WrappedExecutorService extends DelegatingExecutorService {
    public final ExecutorService delegate;

    public WrappedExecutorService(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
