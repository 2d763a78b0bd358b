/*
 * Producer that calls one method on its OnBackPressedDispatcher target, chosen by kind: b() for kind 1 and c()
 * otherwise. It always returns Unit.INSTANCE, so callers get a unit result.
 */
package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class f0_2 implements Function0<Object> {
    public final int c;
    public final OnBackPressedDispatcher d;

    public f0_2(OnBackPressedDispatcher target, int kind) {
        this.c = kind;
        this.d = target;
    }

    @Override
    public final Object invoke() {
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
        return Unit.INSTANCE;
    }
}
