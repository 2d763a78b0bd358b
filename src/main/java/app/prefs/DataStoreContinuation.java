/*
 * Continuation that, when resumed through invokeSuspend, saves the value and calls outer.a again
 * with itself, so the suspended work continues with that value.
 */
package app.prefs;

public final class DataStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final l0.d_2 outer;
    public l0.d_2 helper;
    public Object result;
    public int label;

    public DataStoreContinuation(l0.d_2 outer, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.a(null, this);
    }
}
