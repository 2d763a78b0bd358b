/*
 * Exposes one shared encoder. Loading the class runs a single f_2.h call on ProtoTag.class with
 * IntTag(1) and no f_2.l wrapping.
 */
package app.codec;

import androidx.datastore.preferences.protobuf.f_2;
import c3.d_2;
import c3.e_2;

public final class ClassChainEncoder9 implements d_2 {
   public static final ClassChainEncoder9 INSTANCE = new ClassChainEncoder9();

   static {
      f_2.p(f_2.h(ProtoTag.class, new IntTag(1)));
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
