/*
 * The owner of ShellChromeClient: the activity that keeps the permission and progress state.
 */
package browser;

public interface ChromeHost {
}
