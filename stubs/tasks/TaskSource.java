/*
 * Stand-in for Play services' TaskCompletionSource: fail completes its task with an exception.
 */
package tasks;

public final class TaskSource {
    public final Task task = new Task();

    public void fail(Exception e) {
        task.fail(e);
    }
}
