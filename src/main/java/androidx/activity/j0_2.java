/*
 * Bound function that, whatever kind it carries, calls e() on its k0 receiver and returns
 * Done.INSTANCE. The constructor forwards the binding details to BoundFunction and keeps only the
 * kind itself.
 */
package androidx.activity;

import app.functions.Producer;
import app.results.Done;
import app.runtime.BoundFunction;

public final class j0_2 extends BoundFunction implements Producer {
    public final int k;

    public j0_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.k = kind;
    }

    @Override
    public final Object a() {
        switch (this.k) {
            case 0:
                ((k0) this.receiver).e();
                return Done.INSTANCE;
            default:
                ((k0) this.receiver).e();
                return Done.INSTANCE;
        }
    }
}
