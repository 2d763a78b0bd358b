/*
 * Producer that calls one method on its k0 target, chosen by kind: b() for kind 1 and c()
 * otherwise. It always returns Done.INSTANCE, so callers get a unit result.
 */
package androidx.activity;

import app.functions.Producer;
import app.results.Done;

public final class f0_2 implements Producer {
    public final int c;
    public final k0 d;

    public f0_2(k0 target, int kind) {
        this.c = kind;
        this.d = target;
    }

    @Override
    public final Object a() {
        switch (this.c) {
            case 0:
                this.d.c();
                break;
            case 1:
                this.d.b();
                break;
            default:
                this.d.c();
                break;
        }
        return Done.INSTANCE;
    }
}
