/*
 * The host that the downloader and the file chooser are built with: the shell activity.
 */
package navigation;

public interface NavigationHost {
}
