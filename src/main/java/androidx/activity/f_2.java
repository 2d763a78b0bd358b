/*
 * Producer of per-owner objects chosen by kind: reporting fully drawn, building a b0_2, building a
 * lifecycle m0_2 from the owner's application and intent extras, or creating a k0 wired to the
 * owner.
 */
package androidx.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.functions.Producer;
import app.results.Done;

import java.util.Objects;

public final class f_2 implements Producer {
    public final int c;
    public final r_2 d;

    public f_2(r_2 owner, int kind) {
        this.c = kind;
        this.d = owner;
    }

    @Override
    public final Object a() {
        switch (this.c) {
            case 0:
                this.d.reportFullyDrawn();
                return Done.INSTANCE;
            case 1:
                r_2 owner = this.d;
                // The nested kind-0 producer is the one that calls reportFullyDrawn.
                return new b0_2(owner.h, new f_2(owner, 0));
            case 2:
                r_2 viewModelOwner = this.d;
                // When there is no launching intent, the extras argument is null.
                return new androidx.lifecycle.m0_2(viewModelOwner.getApplication(), viewModelOwner, viewModelOwner.getIntent() != null ? viewModelOwner.getIntent().getExtras() : null);
            default:
                r_2 backOwner = this.d;
                k0 k0Var = new k0(new e_2(backOwner, 1));
                // Below API 33 the k0 is returned with neither the observer nor the posted task.
                if (Build.VERSION.SDK_INT >= 33) {
                    // On the main thread the g observer is added directly; from any other thread
                    // the same work is posted to the main looper through k_2.
                    if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
                        backOwner.c.a(new g(k0Var, backOwner));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new k_2(0, backOwner, k0Var));
                    }
                }
                return k0Var;
        }
    }
}
