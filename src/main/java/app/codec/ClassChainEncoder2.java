/*
 * Exposes one shared encoder. Loading the class runs three nested FieldDescriptors.h calls on
 * ProtoTag.class, seeded with IntTag(1), with levels wrapped by FieldDescriptors.l with 2 and 3.
 */
package app.codec;

import c3.d_2;
import c3.e_2;

public final class ClassChainEncoder2 implements d_2 {
   /**
    * Static initializers run in source order, so this instance exists before the static block
    * runs.
    */
   public static final ClassChainEncoder2 INSTANCE = new ClassChainEncoder2();

   static {
      FieldDescriptors.p(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, new IntTag(1)), 2)), 3)));
   }

   // Always fails: null input throws NullPointerException, anything else ClassCastException.
   @Override
   public final void a(Object value, Object context) {
      if (value == null) {
         e_2 encoderContext = (e_2)context;
         throw null;
      }

      throw new ClassCastException();
   }
}
