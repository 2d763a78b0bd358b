/*
 * Encodes a value into a context in one of two modes chosen by kind. Kind 0 writes a map entry's
 * key and then its value under FieldDescriptors.KEY and VALUE; any other kind rejects the value.
 */
package app.codec;

import c3.b_2;
import c3.d_2;
import c3.e_2;
import java.io.IOException;
import java.util.Map;

public final class KindEncoder implements d_2 {
   public static final KindEncoder FALLBACK_ENCODER = new KindEncoder(1);
   public static final KindEncoder ENTRY_ENCODER = new KindEncoder(0);
   public final int kind;

   public KindEncoder(int kind) {
      this.kind = kind;
   }

   @Override
   public final void a(Object value, Object context) throws IOException {
      switch (kind) {
      case 0:
         Map.Entry entry = (Map.Entry) value;
         e_2 entryContext = (e_2) context;
         entryContext.a(FieldDescriptors.KEY, entry.getKey());
         entryContext.a(FieldDescriptors.VALUE, entry.getValue());
         break;
      default:
         e_2 fallbackContext = (e_2) context;
         // A null value fails here with NullPointerException from getClass before the b_2 is
         // constructed.
         throw new b_2("Couldn't find encoder for type " + value.getClass().getCanonicalName());
      }
   }
}
