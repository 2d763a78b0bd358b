/*
 * Stateless singleton encoder whose class initializer nests ten FieldTag entries. The innermost
 * entry wraps FieldTagValue(1), each outer FieldDescriptors.n call adds the next number up to 10,
 * and FieldDescriptors.p receives the finished chain.
 */
package app.schema;

import app.codec.FieldDescriptors;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

public final class TenFieldSchema implements ValueEncoder {
    public static final TenFieldSchema INSTANCE = new TenFieldSchema();

    static {
        // The numbers read from the inside out, so the outermost FieldDescriptors.n call carries 10
        // and the innermost FieldTagValue carries 1.
        FieldDescriptors.p(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                new FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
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
