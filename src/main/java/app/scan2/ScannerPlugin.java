/*
 * Holds scanner state: a main-thread Handler, one background thread, flags for scanning, torch and
 * teardown, and a map of pending calls. A static table maps format names to integer codes.
 */
package app.scan2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ScannerPlugin {

  public final Handler handler;

  public final ExecutorService executor;

  public boolean scanning;

  public boolean torchOn;

  public boolean destroyed;

  public final HashMap pendingCalls;

  public final Context context;

  /**
   * The argument is stored as the Context, so it must be a Context subtype.
   */
  public ScannerPlugin(androidx.activity.r_2 context) {
    this.context = context;
    this.handler = new Handler(Looper.getMainLooper());
    // A single-thread executor runs submitted jobs one at a time, in submission order.
    ExecutorService service = Executors.newSingleThreadExecutor();
    this.executor = service;
    this.pendingCalls = new HashMap<>();
  }

  public static final Object FORMAT_MAP;

  static {
    // The names match MessageUtils.FORMAT_NAMES in the same order. Each value is a distinct power
    // of two, so OR-ing several codes keeps each one recoverable; qr_code 256 with ean_13 32 gives
    // 288.
    FORMAT_MAP =
        s4.s_2.b(
            new r4.c_2[] {
              new r4.c_2("aztec", Integer.valueOf(4096)),
              new r4.c_2("codabar", Integer.valueOf(8)),
              new r4.c_2("code_128", Integer.valueOf(1)),
              new r4.c_2("code_39", Integer.valueOf(2)),
              new r4.c_2("code_93", Integer.valueOf(4)),
              new r4.c_2("data_matrix", Integer.valueOf(16)),
              new r4.c_2("ean_13", Integer.valueOf(32)),
              new r4.c_2("ean_8", Integer.valueOf(64)),
              new r4.c_2("itf", Integer.valueOf(128)),
              new r4.c_2("pdf417", Integer.valueOf(2048)),
              new r4.c_2("qr_code", Integer.valueOf(256)),
              new r4.c_2("upc_a", Integer.valueOf(512)),
              new r4.c_2("upc_e", Integer.valueOf(1024))
            });
  }
}
