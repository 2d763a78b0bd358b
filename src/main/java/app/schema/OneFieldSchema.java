/*
 * Stateless singleton encoder whose class initializer builds a nested chain of FieldTag entries.
 * The chain starts from FieldTagValue(1), adds 2 and 3 through alternating FieldDescriptors.j and
 * FieldDescriptors.n calls, and hands the outer result to FieldDescriptors.p.
 */
package app.schema;

import app.codec.FieldDescriptors;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

public final class OneFieldSchema implements ValueEncoder {
    public static final OneFieldSchema INSTANCE = new OneFieldSchema();

    static {
        FieldDescriptors.p(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                FieldDescriptors.n(FieldDescriptors.j(FieldTag.class,
                new FieldTagValue(1)), 2)), 3)));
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
