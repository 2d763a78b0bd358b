/*
 * Marks the shell activity as the receiver of plugin events.
 */
package plugins;

public interface ShellEventListener {
}
