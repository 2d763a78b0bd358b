// Stand-in for the Firebase encoders' @Protobuf annotation type (only its class is used).
package app.codec;

public @interface ProtoTag {
}
