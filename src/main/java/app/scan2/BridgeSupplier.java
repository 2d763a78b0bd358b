/*
 * Supplier that, for kind 0, delivers an emitted JSON string through NativeBridge; for any other
 * kind it starts a download.
 */
package app.scan2;

import app.download.Downloader;
import app.download.ResponseDispatcher;

import com.syladex.safety.bridge.NativeBridge;

public final class BridgeSupplier implements d5.a_2 {
  public final int kind;
  public final Object bridge, jsonBody;
  public BridgeSupplier(int kind, Object bridge, Object jsonBody) {
    this.kind = kind;
    this.bridge = bridge;
    this.jsonBody = jsonBody;
  }

  public Object a() {
    switch (this.kind) {
      default:
        // For kinds other than 0, the fields hold a Downloader and a ResponseDispatcher, despite
        // their names.
        Downloader downloader = (Downloader) this.bridge;
        ResponseDispatcher response = (ResponseDispatcher) this.jsonBody;
        // The tracker is started before the job is queued on the downloader's executor.
        downloader.tracker.start();
        downloader.executor.execute(new androidx.activity.k_2(8, downloader, response));
        return r4.h_2.a;
      case 0:
        return NativeBridge.deliverEmitted((NativeBridge) this.bridge, (String)this.jsonBody);
    }
  }
}
