/*
 * A request the page makes of the bridge itself (hello, scan, detect, share, print, file-hint, logout).
 */
package webbridge;

public abstract class BridgeRequest {
}
