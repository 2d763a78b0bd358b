// Stand-in for Play services' Api.ClientKey.
package app.api;

public final class ClientKey {
}
