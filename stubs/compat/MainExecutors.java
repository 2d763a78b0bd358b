/*
 * Stand-in for androidx.core's ContextCompat.getMainExecutor (API 28+).
 */
package compat;

import android.content.Context;

import java.util.concurrent.Executor;

public final class MainExecutors {
    public static Executor of(Context context) {
        // Needs API 28 here; ContextCompat also works below it.
        return context.getMainExecutor();
    }
}
