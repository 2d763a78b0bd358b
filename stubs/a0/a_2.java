/*
 * Stand-in for a Play-services internal: the runnable that hands a result to a listener on the manager's
 * handler (named only by ResponseDispatcher).
 */
package a0;

public final class a_2 implements Runnable {
    public a_2(Object listener, t1.a_2 result, int kind, boolean flag) {
    }

    @Override
    public void run() {
    }
}
