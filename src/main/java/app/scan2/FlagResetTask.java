/*
 * Runnable that first clears the owner's scanning flag and then hands an empty list to the callback.
 */
package app.scan2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FlagResetTask implements Runnable {
  public final int kind;
  public final ScannerPlugin owner;
  public final Function1 callback;
  public FlagResetTask(ScannerPlugin owner, Function1 callback, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.callback = callback;
  }

  public final void run() {
    // Every kind, 0 or any other value, takes the same two steps.
    switch (this.kind) {
      default:
        owner.scanning = false;
        List emptyResult = CollectionsKt.emptyList();
        this.callback.invoke(emptyResult);
        break;
      case 0:
        owner.scanning = false;
        emptyResult = CollectionsKt.emptyList();
        this.callback.invoke(emptyResult);
        break;
    }
  }
}
