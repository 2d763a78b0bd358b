/*
 * Holds a lock object, a list and a boolean flag; the constructor allocates the lock and the list.
 */
package androidx.activity;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class FullyDrawnReporter {
    public boolean b;
    public final Object a;
    public final ArrayList c;

    public FullyDrawnReporter(Executor executor, f_2 dataProducer) {
        this.a = new Object();
        this.c = new ArrayList();
    }
}
