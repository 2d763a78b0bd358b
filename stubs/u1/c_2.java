/*
 * Stand-in for a Play-services internal: an API client (named only by ResponseDispatcher).
 */
package u1;

public final class c_2 {
}
