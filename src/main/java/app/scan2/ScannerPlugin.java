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

import androidx.activity.ComponentActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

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
  public ScannerPlugin(ComponentActivity context) {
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
        MapsKt.mapOf(
            new Pair[] {
              new Pair("aztec", Integer.valueOf(4096)),
              new Pair("codabar", Integer.valueOf(8)),
              new Pair("code_128", Integer.valueOf(1)),
              new Pair("code_39", Integer.valueOf(2)),
              new Pair("code_93", Integer.valueOf(4)),
              new Pair("data_matrix", Integer.valueOf(16)),
              new Pair("ean_13", Integer.valueOf(32)),
              new Pair("ean_8", Integer.valueOf(64)),
              new Pair("itf", Integer.valueOf(128)),
              new Pair("pdf417", Integer.valueOf(2048)),
              new Pair("qr_code", Integer.valueOf(256)),
              new Pair("upc_a", Integer.valueOf(512)),
              new Pair("upc_e", Integer.valueOf(1024))
            });
  }
}
