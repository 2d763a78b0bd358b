// Stand-in for Firebase encoders' ObjectEncoder (R8-named c3.d_2): encodes a value into a context.
package c3;

import java.io.IOException;

public interface d_2 {
    void a(Object value, Object context) throws IOException;
}
