/*
 * Logs a failed operation under the tag "SampleFeatures", taking the operation name and the
 * Throwable as the two arguments of invoke.
 */
package app.scan2;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorLogger extends app.runtime.BoundFunction implements Function2 {
  public ErrorLogger(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
    super(arity, receiver, owner, name, signature, flags, kind);

  }

  public final Object invoke(Object first, Object second) {
    String operation = (String)first;
    Throwable error = (Throwable)second;
    // Only the exception's class name is logged, never its message or stack trace.
    Log.e("SampleFeatures", operation + " failed: " + error.getClass().getName());
    return Unit.INSTANCE;


  }
}
