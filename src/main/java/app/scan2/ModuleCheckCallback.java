/*
 * Turns a check's outcome into a result on emitter: e() sends Blocked.INSTANCE, and o sends a
 * Failure with a reason string.
 */
package app.scan2;

public final class ModuleCheckCallback implements t2.c_2, t2.e_2 {

  public final h3.i_2 emitter;

  public ModuleCheckCallback(h3.i_2 emitter) {
    this.emitter = emitter;
  }

  public void e() {
    emitter.i(Blocked.INSTANCE);
  }

  // Status code 14 marks a missing module; everything else is a plain failure.
  public void o(Exception e) {
    String reason = e instanceof t3.a_2 && ((t3.a_2) e).c == 14 ? "module" : "failed";
    Object failure = new Failure(reason);
    emitter.i(failure);
  }
}
