/*
 * Stand-in for Play services' Api.ApiOptions.NO_OPTIONS.
 */
package apiclient;

public final class ClientOptionsDefaults {
    public static final ClientOptions DEFAULT = new ClientOptions();
}
