// Stand-in for the androidx.datastore class (R8-named l0.d_2) whose suspend function a(value,
// continuation) DataStoreContinuation resumes.
package l0;

import kotlin.coroutines.Continuation;

public abstract class d_2 {
    public abstract Object a(Object value, Continuation continuation);
}
