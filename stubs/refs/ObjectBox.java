/*
 * Stand-in for the mutable reference a Play-services callback shares.
 */
package refs;

public final class ObjectBox {
    public Object value;
}
