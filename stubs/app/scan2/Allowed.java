/*
 * Stand-in for the library internal whose dispatch the unused app.scan2.DispatchTask calls; nothing reaches it.
 */
package app.scan2;

import app.biometric.BioTask;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public class Allowed {
    public static void dispatch(e5.n_2 target, Allowed handler, BioTask request, a2.m_2 options, Ref.ObjectRef callback,
            e4.c_2 result, Function1 done, boolean flag) {
    }
}
