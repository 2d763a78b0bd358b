/*
 * Stateless singleton encoder whose class initializer registers a single FieldTag entry wrapping
 * FieldTagValue(1) through f_2.j and f_2.p, with no f_2.n layers around it.
 */
package app.schema;

import androidx.datastore.preferences.protobuf.f_2;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

public final class ZeroFieldSchema implements ValueEncoder {
    public static final ZeroFieldSchema INSTANCE = new ZeroFieldSchema();

    static {
        f_2.p(f_2.j(FieldTag.class, new FieldTagValue(1)));
    }

    @Override // ValueEncoder
    public final void apply(Object value, Object context) {
        if (value == null) {
            EncoderContext builder = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
