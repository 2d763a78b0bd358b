/*
 * Stand-in for Play services' GoogleApi.Settings; DEFAULT is the default settings.
 */
package apiclient;

public final class ExecutorPolicy {
    public static final ExecutorPolicy DEFAULT = new ExecutorPolicy();
}
