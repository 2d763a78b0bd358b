/*
 * Hands the one outcome of a camera scan to the bridge on the main thread; any later outcome of the same scan
 * is dropped. release is a slot for what the scan holds until it ends.
 */
package scancallbacks;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import webbridge.CodeScanner;
import webbridge.ScanOutcome;

public final class ScanCallback implements Function1<ScanOutcome, Unit> {
    public final CodeScanner scanner;
    public final Ref.ObjectRef release;
    public final Function1<ScanOutcome, Unit> onOutcome;
    private boolean done;

    public ScanCallback(CodeScanner scanner, Ref.ObjectRef release, Function1<ScanOutcome, Unit> onOutcome) {
        this.scanner = scanner;
        this.release = release;
        this.onOutcome = onOutcome;
    }

    @Override
    public Unit invoke(ScanOutcome outcome) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> invoke(outcome));
            return Unit.INSTANCE;
        }
        if (!done) {
            done = true;
            onOutcome.invoke(outcome);
        }
        return Unit.INSTANCE;
    }
}
