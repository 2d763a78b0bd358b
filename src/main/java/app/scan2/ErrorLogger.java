/*
 * Logs a failed operation under the tag "SampleFeatures", taking the operation name and the
 * Throwable as the two arguments of f.
 */
package app.scan2;

import android.util.Log;

public final class ErrorLogger extends e5.h_2 implements d5.p_2 {
  public ErrorLogger(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
    super(arity, receiver, owner, name, signature, flags, kind);

  }

  public final Object f(Object first, Object second) {
    String operation = (String)first;
    Throwable error = (Throwable)second;
    // Only the exception's class name is logged, never its message or stack trace.
    Log.e("SampleFeatures", operation + " failed: " + error.getClass().getName());
    return r4.h_2.a;


  }
}
