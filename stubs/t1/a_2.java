/*
 * Stand-in for a Play-services internal: a connection result (named only by ResponseDispatcher).
 */
package t1;

public final class a_2 {
}
