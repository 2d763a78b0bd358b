/*
 * Stand-in for Play services' Api descriptor of the module-install client.
 */
package apikeys;

public final class WrappedKeyParts {
}
