/*
 * The activity that hosts the web view (MainActivity); the web view client holds it under this type.
 */
package app.navigation;

public interface ShellHost {
}
