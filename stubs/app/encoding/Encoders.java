// Stand-in for Firebase's transport encoders holder: the event encoder, set when encoders are configured.
package app.encoding;

public final class Encoders {
    public static EventEncoder eventEncoder;
}
