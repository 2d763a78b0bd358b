// Stand-in for ML Kit's shaded copy of the Firebase encoders' ObjectEncoderContext (only cast to).
package app.encoding;

public interface EncoderContext {
}
