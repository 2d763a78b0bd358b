/*
 * Stand-in for a Play-services internal: a client connection that takes a result.
 */
package v1;

public final class l_2 {
    public void n(t1.a_2 result) {
    }
}
