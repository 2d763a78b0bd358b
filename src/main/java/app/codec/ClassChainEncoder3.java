/*
 * Exposes one shared encoder. Loading the class runs seven nested FieldDescriptors.h calls on
 * ProtoTag.class, seeded with IntTag(1), with each level wrapped by FieldDescriptors.l and a number
 * from 2 up to 7.
 */
package app.codec;

import c3.d_2;
import c3.e_2;

public final class ClassChainEncoder3 implements d_2 {
   public static final ClassChainEncoder3 INSTANCE = new ClassChainEncoder3();

   static {
      FieldDescriptors.p(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, FieldDescriptors.l(FieldDescriptors.h(ProtoTag.class, new IntTag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
   }

   // Always fails: null input throws NullPointerException, anything else ClassCastException.
   @Override
   public final void a(Object value, Object context) {
      if (value == null) {
         // The cast comes first, so a null value with a wrongly typed context raises
         // ClassCastException.
         e_2 encoderContext = (e_2)context;
         throw null;
      }

      throw new ClassCastException();
   }
}
