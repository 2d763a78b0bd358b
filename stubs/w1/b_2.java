/*
 * Stand-in for a Play-services internal: the result listener interface that ResponseDispatcher's
 * library half implements.
 */
package w1;

public interface b_2 {
    void a(t1.a_2 result);
}
