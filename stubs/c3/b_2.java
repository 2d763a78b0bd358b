// Stand-in for Firebase encoders' EncodingException (R8-named c3.b_2).
package c3;

public final class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
