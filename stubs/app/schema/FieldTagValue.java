// Stand-in for ML Kit's shaded copy of the encoders' @Protobuf annotation value (the tag holder).
package app.schema;

public final class FieldTagValue {
    public final int tag;

    public FieldTagValue(int tag) {
        this.tag = tag;
    }
}
