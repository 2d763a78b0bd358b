/*
 * Stateless singleton encoder whose class initializer nests four FieldTag entries. It wraps
 * FieldTagValue(1), numbers the outer layers 2, 3 and 4, and passes the chain to
 * FieldDescriptors.p.
 */
package app.schema;

import app.codec.FieldDescriptors;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

public final class ThreeFieldSchema implements ValueEncoder {
    public static final ThreeFieldSchema INSTANCE = new ThreeFieldSchema();

    static {
        FieldDescriptors.p(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                new FieldTagValue(1)), 2)), 3)), 4)));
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
