/*
 * Callback whose behavior depends on which constructor built it. Kind 1 replies to a detect
 * request with a List of results; kind 0 replies to a scan with a ScanOutcome.
 */
package app.scan2;

import com.syladex.safety.bridge.NativeBridge;

import java.util.List;

import kotlin.jvm.functions.Function1;

import webbridge.BridgeRequest;
import webbridge.ScanOutcome;

import webmessage.ReplyProxy;

public final class BridgeCallback implements Function1 {
  public final int kind;
  public final NativeBridge bridge;
  public final ReplyProxy sink;
  public final BridgeRequest request;
  /**
   * The argument order bridge, sink, request selects kind 1; swapping request and sink selects
   * kind 0.
   */
  public BridgeCallback(NativeBridge bridge, ReplyProxy sink, BridgeRequest request) {
    this.kind = 1;
    this.bridge = bridge;
    this.sink = sink;
    this.request = request;
  }
  public BridgeCallback(NativeBridge bridge, BridgeRequest request, ReplyProxy sink) {
    this.kind = 0;
    this.bridge = bridge;
    this.request = request;
    this.sink = sink;
  }

  public Object invoke(Object code) {
    switch(this.kind) {
      default:
        // The argument must be a List here, or the cast throws ClassCastException.
        return NativeBridge.detectReply(this.bridge, this.sink, this.request, (List)code);
      case 0:
        return NativeBridge.scanReply(this.bridge, this.request, this.sink, (ScanOutcome)code);
    }
  }
}
