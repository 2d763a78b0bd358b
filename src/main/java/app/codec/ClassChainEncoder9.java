/*
 * Exposes one shared encoder. Loading the class runs a single FieldDescriptors.h call on
 * ProtoTag.class with IntTag(1) and no FieldDescriptors.l wrapping.
 */
package app.codec;

import c3.d_2;
import c3.e_2;

public final class ClassChainEncoder9 implements d_2 {
   public static final ClassChainEncoder9 INSTANCE = new ClassChainEncoder9();

   static {
      FieldDescriptors.p(FieldDescriptors.h(ProtoTag.class, new IntTag(1)));
   }

   // Always fails: null input throws NullPointerException, anything else ClassCastException.
   @Override
   public final void a(Object value, Object context) {
      if (value == null) {
         // The cast comes first, so a wrongly typed context gives ClassCastException instead.
         e_2 encoderContext = (e_2)context;
         throw null;
      }

      throw new ClassCastException();
   }
}
