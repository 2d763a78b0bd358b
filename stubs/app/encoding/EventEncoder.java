/*
 * Stand-in for Firebase's event encoder (the tree's androidx.biometric.e_2 where app.pipeline reads
 * Encoders.eventEncoder; that name also stands for unrelated classes): writes an event to a stream.
 */
package app.encoding;

import java.io.IOException;
import java.io.OutputStream;

public interface EventEncoder {
    void g(Object event, OutputStream out) throws IOException;
}
