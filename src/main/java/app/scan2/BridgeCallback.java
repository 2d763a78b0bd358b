/*
 * Callback whose behavior depends on which constructor built it. Kind 1 replies to a detect
 * request with a List of results; kind 0 replies to a scan with an ExternalLink.
 */
package app.scan2;

import com.syladex.safety.bridge.NativeBridge;

import java.util.List;

public final class BridgeCallback implements d5.l_2 {
  public final int kind;
  public final NativeBridge bridge;
  public final a1.a_2 sink;
  public final Request request;
  /**
   * The argument order bridge, sink, request selects kind 1; swapping request and sink selects
   * kind 0.
   */
  public BridgeCallback(NativeBridge bridge, a1.a_2 sink, Request request) {
    this.kind = 1;
    this.bridge = bridge;
    this.sink = sink;
    this.request = request;
  }
  public BridgeCallback(NativeBridge bridge, Request request, a1.a_2 sink) {
    this.kind = 0;
    this.bridge = bridge;
    this.request = request;
    this.sink = sink;
  }

  public Object i(Object code) {
    switch(this.kind) {
      default:
        // The argument must be a List here, or the cast throws ClassCastException.
        return NativeBridge.replyDetectResults(this.bridge, this.sink, this.request, (List)code);
      case 0:
        return NativeBridge.replyScanOutcome(this.bridge, this.request, this.sink, (ExternalLink)code);
    }
  }
}
