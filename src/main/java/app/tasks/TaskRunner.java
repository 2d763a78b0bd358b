/*
 * Runs tasks for a module off the main thread; kind 4 runs them on the onsite module's executor.
 */
package app.tasks;

import app.onsite.OnsiteModule;

import java.util.concurrent.ExecutorService;

public final class TaskRunner {
    public final int kind;
    public final Object owner;

    public TaskRunner(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void submit(Runnable task) {
        ((ExecutorService) ((OnsiteModule) owner).executor.getValue()).execute(task);
    }
}
