/*
 * Exposes one shared encoder. Loading the class runs three nested f_2.h calls on ProtoTag.class,
 * starting from IntTag(1), with levels wrapped by f_2.l with 2 and 3.
 */
package app.codec;

import androidx.datastore.preferences.protobuf.f_2;
import c3.d_2;
import c3.e_2;

public final class ClassChainEncoder7 implements d_2 {
   /**
    * This is built before the static block, since static initializers run in source order.
    */
   public static final ClassChainEncoder7 INSTANCE = new ClassChainEncoder7();

   static {
      f_2.p(f_2.h(ProtoTag.class, f_2.l(f_2.h(ProtoTag.class, f_2.l(f_2.h(ProtoTag.class, new IntTag(1)), 2)), 3)));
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
