/*
 * Turns a check's outcome into a result on emitter: e() sends ScanCancelled.INSTANCE, and o sends a
 * ScanError with a reason string.
 */
package app.scan2;

import kotlin.jvm.functions.Function1;

import tasks.OnCanceledListener;
import tasks.OnFailureListener;

import webbridge.ScanCancelled;
import webbridge.ScanError;

public final class ModuleCheckCallback implements OnCanceledListener, OnFailureListener {

  public final Function1 emitter;

  public ModuleCheckCallback(Function1 emitter) {
    this.emitter = emitter;
  }

  public void e() {
    emitter.invoke(ScanCancelled.INSTANCE);
  }

  // Status code 14 marks a missing module; everything else is a plain failure.
  public void o(Exception e) {
    String reason = e instanceof t3.a_2 && ((t3.a_2) e).c == 14 ? "module" : "failed";
    Object failure = new ScanError(reason);
    emitter.invoke(failure);
  }
}
