/*
 * Runnable that reads source.d when it runs and passes all its stored arguments to
 * Allowed.dispatch, using that value to choose the last flag.
 */
package app.scan2;

import app.biometric.BioTask;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class DispatchTask implements Runnable {
  public final BioTask request;
  public final z1.d_2 source;
  public final e5.n_2 target;
  public final Allowed handler;
  public final a2.m_2 options;
  public final Ref.ObjectRef callback;
  public final e4.c_2 result;
  public final Function1 done;

  public DispatchTask(z1.d_2 source, e5.n_2 target, Allowed handler, BioTask request, a2.m_2 options, Ref.ObjectRef callback, e4.c_2 result, Function1 done) {
    this.source = source;
    this.target = target;
    this.handler = handler;
    this.request = request;
    this.options = options;
    this.callback = callback;
    this.result = result;
    this.done = done;
  }

  public final void run() {
    // Values 3 and 5 pass false, 4 passes true, and any other value does nothing.
    switch ( this.source.d) {
      default:
        break;
      case 3:
      case 5: Allowed.dispatch(this.target, this.handler, this.request, this.options, this.callback, this.result, this.done, false);break;
      case 4: Allowed.dispatch(this.target, this.handler, this.request, this.options, this.callback, this.result, this.done, true);break;
    }
  }
}
