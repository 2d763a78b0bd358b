// Stand-in for ML Kit's shaded copy of the Firebase encoders' ObjectEncoder.
package app.encoding;

import java.io.IOException;

public interface ValueEncoder {
    void apply(Object value, Object context) throws IOException;
}
