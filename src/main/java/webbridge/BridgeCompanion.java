/*
 * NativeBridge's companion object; it holds nothing.
 */
package webbridge;

public final class BridgeCompanion {
}
