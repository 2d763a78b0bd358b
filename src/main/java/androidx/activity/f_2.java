/*
 * Producer of per-owner objects chosen by kind: reporting fully drawn, building a FullyDrawnReporter,
 * building a lifecycle m0_2 from the owner's application and intent extras, or creating a back
 * dispatcher wired to the owner.
 */
package androidx.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Objects;

public final class f_2 implements Function0<Object> {
    public final int c;
    public final ComponentActivity d;

    public f_2(ComponentActivity owner, int kind) {
        this.c = kind;
        this.d = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.c) {
            case 0:
                this.d.reportFullyDrawn();
                return Unit.INSTANCE;
            case 1:
                ComponentActivity owner = this.d;
                // The nested kind-0 producer is the one that calls reportFullyDrawn.
                return new FullyDrawnReporter(owner.h, new f_2(owner, 0));
            case 2:
                ComponentActivity viewModelOwner = this.d;
                // When there is no launching intent, the extras argument is null.
                return new androidx.lifecycle.m0_2(viewModelOwner.getApplication(), viewModelOwner, viewModelOwner.getIntent() != null ? viewModelOwner.getIntent().getExtras() : null);
            default:
                ComponentActivity backOwner = this.d;
                OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(new e_2(backOwner, 1));
                // Below API 33 the dispatcher is returned with neither the observer nor the posted task.
                if (Build.VERSION.SDK_INT >= 33) {
                    // On the main thread the BackInvokerObserver is added directly; from any other thread
                    // the same work is posted to the main looper through k_2.
                    if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
                        backOwner.c.addObserver(new BackInvokerObserver(backDispatcher, backOwner));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new k_2(0, backOwner, backDispatcher));
                    }
                }
                return backDispatcher;
        }
    }
}
