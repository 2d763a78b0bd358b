/*
 * Stateless singleton encoder whose class initializer registers a single FieldTag entry wrapping
 * FieldTagValue(1) through FieldDescriptors.j and FieldDescriptors.p, with no FieldDescriptors.n
 * layers around it.
 */
package app.schema;

import app.codec.FieldDescriptors;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

public final class ZeroFieldSchema implements ValueEncoder {
    public static final ZeroFieldSchema INSTANCE = new ZeroFieldSchema();

    static {
        FieldDescriptors.p(FieldDescriptors.j(FieldTag.class, new FieldTagValue(1)));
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
