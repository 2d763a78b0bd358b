/*
 * Stand-in for Play services' module-install status listener.
 */
package bridge;

public class ModuleListener {
}
