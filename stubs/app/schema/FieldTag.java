// Stand-in for ML Kit's shaded copy of the encoders' @Protobuf annotation type (only its class is used).
package app.schema;

public @interface FieldTag {
}
