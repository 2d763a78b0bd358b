/*
 * Exposes one shared encoder. Loading the class runs four nested FieldDescriptors.h calls on
 * ProtoTag.class, seeded with IntTag(1), with levels wrapped by FieldDescriptors.l with 2 through
 * 4.
 */
package app.codec;

import c3.d_2;
import c3.e_2;

public final class ClassChainEncoder4 implements d_2 {
   public static final ClassChainEncoder4 INSTANCE = new ClassChainEncoder4();

   static {
      FieldDescriptors.p(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, new IntTag(1)), 2)), 3)), 4)));
   }

   // Always fails: null input throws NullPointerException, anything else ClassCastException.
   @Override
   public final void a(Object value, Object context) {
      if (value == null) {
         // A context of another type fails this cast first.
         e_2 encoderContext = (e_2)context;
         throw null;
      }

      throw new ClassCastException();
   }
}
