/*
 * Marks the shell activity as the one whose lifecycle the plugins are told of.
 */
package plugins;

public interface ShellLifecycleHooks {
}
