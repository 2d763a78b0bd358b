/*
 * Stateless singleton encoder whose class initializer builds a nested chain of FieldTag entries.
 * The chain starts from FieldTagValue(1), adds 2 and 3 through alternating f_2.j and f_2.n calls,
 * and hands the outer result to f_2.p.
 */
package app.schema;

import androidx.datastore.preferences.protobuf.f_2;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

public final class OneFieldSchema implements ValueEncoder {
    public static final OneFieldSchema INSTANCE = new OneFieldSchema();

    static {
        f_2.p(f_2.j(FieldTag.class,
                f_2.n(f_2.j(FieldTag.class,
                f_2.n(f_2.j(FieldTag.class,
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
