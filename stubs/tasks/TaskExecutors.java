/*
 * Stand-in for Play services' TaskExecutors: MAIN runs work on the main thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static final Executor MAIN = HANDLER::post;
}
