/*
 * Reads a stream to its end into one byte array. Data is collected in growing chunks, which are
 * joined once the stream ends or the size cap is reached.
 */
package app.codec;

import java.io.InputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreams {
   /**
    * Expects buffers in read order holding at least totalLength bytes, with only the last one
    * partly filled. The first buffer is returned as is when it alone matches totalLength;
    * otherwise it is copied and topped up from the rest.
    */
   public static byte[] joinBuffers(ArrayDeque<byte[]> buffers, int totalLength) {
      if (buffers.isEmpty()) {
         return new byte[0];
      } else {
         byte[] first = buffers.remove();
         if (first.length == totalLength) {
            return first;
         } else {
            int remaining = totalLength - first.length;
            byte[] result = Arrays.copyOf(first, totalLength);

            int count;
            for (; remaining > 0; remaining -= count) {
               byte[] next = buffers.remove();
               count = Math.min(remaining, next.length);
               System.arraycopy(next, 0, result, totalLength - remaining, count);
            }

            return result;
         }
      }
   }

   public static byte[] readAllBytes(InputStream stream) throws IOException {
      ArrayDeque<byte[]> buffers = new ArrayDeque<>(20);
      // highestOneBit(0) is 0, so the first chunk is 128 bytes; chunk sizes then run 128, 512,
      // 2048, 8192, 16384 and double onward.
      int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));

      // 2147483639 is the largest array size that is safe to allocate.
      int total = 0;
      while (total < 2147483639) {
         int chunkSize = Math.min(bufferSize, 2147483639 - total);
         byte[] chunk = new byte[chunkSize];
         buffers.add(chunk);

         int offset = 0;
         while (offset < chunkSize) {
            int read = stream.read(chunk, offset, chunkSize - offset);
            if (read == -1) {
               return joinBuffers(buffers, total);
            }

            offset += read;
            total += read;
         }

         long grown = (long)bufferSize * (bufferSize < 4096 ? 4 : 2);
         // An overflow clamps to Integer.MAX_VALUE, and chunkSize above then limits the chunk to
         // the space left.
         if (grown > 2147483647L) {
            bufferSize = Integer.MAX_VALUE;
         } else if (grown < -2147483648L) {
            bufferSize = Integer.MIN_VALUE;
         } else {
            bufferSize = (int)grown;
         }
      }

      // At the cap, one more single-byte read tells a stream that ended exactly there from one
      // that is too large.
      if (stream.read() == -1) {
         return joinBuffers(buffers, 2147483639);
      } else {
         throw new OutOfMemoryError("input is too large to fit in a byte array");
      }
   }
}
