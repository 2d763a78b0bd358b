/*
 * Exposes one shared encoder. Loading the class runs four nested f_2.h calls on ProtoTag.class,
 * seeded with IntTag(1), with levels wrapped by f_2.l with 2 through 4.
 */
package app.codec;

import androidx.datastore.preferences.protobuf.f_2;
import c3.d_2;
import c3.e_2;

public final class ClassChainEncoder4 implements d_2 {
   public static final ClassChainEncoder4 INSTANCE = new ClassChainEncoder4();

   static {
      f_2.p(f_2.h(ProtoTag.class, f_2.l(f_2.h(ProtoTag.class, f_2.l(f_2.h(ProtoTag.class, f_2.l(f_2.h(ProtoTag.class, new IntTag(1)), 2)), 3)), 4)));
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
