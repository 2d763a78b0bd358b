/*
 * Bound function that, whatever kind it carries, calls e() on its back dispatcher receiver and returns
 * Unit.INSTANCE. The constructor forwards the binding details to BoundFunction and keeps only the
 * kind itself.
 */
package androidx.activity;

import app.runtime.BoundFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class j0_2 extends BoundFunction implements Function0 {
    public final int k;

    public j0_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.k = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.k) {
            case 0:
                ((OnBackPressedDispatcher) this.receiver).e();
                return Unit.INSTANCE;
            default:
                ((OnBackPressedDispatcher) this.receiver).e();
                return Unit.INSTANCE;
        }
    }
}
