/*
 * Runnable that first clears the owner's scanning flag and then hands s4.p_2.c to the callback.
 */
package app.scan2;

public final class FlagResetTask implements Runnable {
  public final int kind;
  public final ScannerPlugin owner;
  public final BridgeCallback callback;
  public FlagResetTask(ScannerPlugin owner, BridgeCallback callback, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.callback = callback;
  }

  public final void run() {
    // Every kind, 0 or any other value, takes the same two steps.
    switch (this.kind) {
      default:
        owner.scanning = false;
        s4.p_2 emptyResult = s4.p_2.c;
        this.callback.i(emptyResult);
        break;
      case 0:
        owner.scanning = false;
        emptyResult = s4.p_2.c;
        this.callback.i(emptyResult);
        break;
    }
  }
}
