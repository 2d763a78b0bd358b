// Stand-in for ML Kit's MLTaskExecutor: runs scheduled tasks on one background thread.
package mlkitcore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public static void schedule(Runnable task) {
        EXECUTOR.execute(task);
    }
}
