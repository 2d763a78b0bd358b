// Stand-in for Firebase encoders' ObjectEncoderContext (R8-named c3.e_2): takes one field value
// under its descriptor.
package c3;

import java.io.IOException;

public interface e_2 {
    e_2 a(Object descriptor, Object value) throws IOException;
}
