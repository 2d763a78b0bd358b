/*
 * Exposes one shared encoder. Loading the class runs three nested FieldDescriptors.h calls on
 * ProtoTag.class, starting from IntTag(1), with levels wrapped by FieldDescriptors.l with 2 and 3.
 */
package app.codec;

import c3.d_2;
import c3.e_2;

public final class ClassChainEncoder7 implements d_2 {
   /**
    * This is built before the static block, since static initializers run in source order.
    */
   public static final ClassChainEncoder7 INSTANCE = new ClassChainEncoder7();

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
