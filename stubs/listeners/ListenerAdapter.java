/*
 * Stand-in for the Play-services success listener that forwards a task's result to a Kotlin function.
 */
package listeners;

import kotlin.jvm.functions.Function1;

import tasks.OnSuccessListener;

public final class ListenerAdapter implements OnSuccessListener {
    public final int kind;
    public final Function1 fn;

    public ListenerAdapter(int kind, Function1 fn) {
        this.kind = kind;
        this.fn = fn;
    }

    @Override
    public void onSuccess(Object result) {
        fn.invoke(result);
    }
}
