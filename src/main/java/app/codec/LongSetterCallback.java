/*
 * When o is called, stores the captured long into the owner's timestamp. The exception argument is
 * ignored, and both kind branches do the same thing.
 */
package app.codec;

import tasks.OnFailureListener;

public final class LongSetterCallback implements OnFailureListener {
   public final int kind;
   public final long value;
   public final Object owner;

   public LongSetterCallback(Object owner, long value, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.value = value;
   }

   @Override
   public final void o(Exception exception) {
      switch (kind) {
      case 0:
         // owner must be a TimestampHolder, or this cast throws ClassCastException.
         TimestampHolder holder = (TimestampHolder) owner;
         holder.timestamp.set(value);
         break;
      default:
         TimestampHolder otherHolder = (TimestampHolder) owner;
         otherHolder.timestamp.set(value);
      }
   }
}
