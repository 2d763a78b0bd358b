/*
 * Stand-in for androidx.activity's ReportFullyDrawnExecutorImpl: the activity `f` whose decor view it
 * would watch. The app never reports fully drawn through it, so drawing and running do nothing and
 * execute runs the task at once; on destroy androidx.activity.h_2 detaches it from the decor view.
 */
package androidx.activity;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class o_2 implements Runnable, ViewTreeObserver.OnDrawListener, Executor {
    public final Activity f;

    public o_2(Activity activity) {
        this.f = activity;
    }

    @Override
    public void run() {
    }

    @Override
    public void onDraw() {
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
