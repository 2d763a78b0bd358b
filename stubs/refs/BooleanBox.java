/*
 * Stand-in for the mutable boolean a Play-services callback shares.
 */
package refs;

public final class BooleanBox {
    public boolean value;
}
