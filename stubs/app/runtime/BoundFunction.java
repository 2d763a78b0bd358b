/*
 * Stand-in for the Kotlin compiler's bound function-reference base with the seven-argument constructor
 * that the decompiled classes call; kotlin-stdlib's FunctionReferenceImpl takes six, so the last flag is dropped.
 */
package app.runtime;

public abstract class BoundFunction extends kotlin.jvm.internal.FunctionReferenceImpl {
    public BoundFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
