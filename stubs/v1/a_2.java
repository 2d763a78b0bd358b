/*
 * Stand-in for a Play-services internal: an API key (named only by ResponseDispatcher).
 */
package v1;

public final class a_2 {
}
