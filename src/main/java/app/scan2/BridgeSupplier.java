/*
 * Supplier that, for kind 0, delivers an emitted JSON string through NativeBridge; for any other
 * kind it starts a download.
 */
package app.scan2;

import app.download.Downloader;
import app.download.ResponseDispatcher;

import com.syladex.safety.bridge.NativeBridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BridgeSupplier implements Function0<Object> {
  public final int kind;
  public final Object bridge, jsonBody;
  public BridgeSupplier(int kind, Object bridge, Object jsonBody) {
    this.kind = kind;
    this.bridge = bridge;
    this.jsonBody = jsonBody;
  }

  public Object invoke() {
    switch (this.kind) {
      default:
        // For kinds other than 0, the fields hold a Downloader and a ResponseDispatcher, despite
        // their names.
        Downloader downloader = (Downloader) this.bridge;
        ResponseDispatcher response = (ResponseDispatcher) this.jsonBody;
        // The download count is raised before the job is queued on the downloader's executor;
        // the worker's CacheCleanupTask lowers it again.
        downloader.host.incrementDownloadCount();
        downloader.executor.execute(new androidx.activity.k_2(8, downloader, response));
        return Unit.INSTANCE;
      case 0:
        ((NativeBridge) this.bridge).deliver((String)this.jsonBody);
        return Unit.INSTANCE;
    }
  }
}
