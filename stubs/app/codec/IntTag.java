// Stand-in for the Firebase encoders' @Protobuf annotation value (AtProtobuf's tag holder).
package app.codec;

public final class IntTag {
    public final int tag;

    public IntTag(int tag) {
        this.tag = tag;
    }
}
