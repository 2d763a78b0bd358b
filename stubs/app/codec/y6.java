// Stand-in for shaded Guava's Preconditions (R8-named y6): the message for a bad position index.
package app.codec;

public abstract class y6 {
    public static String c(int index, String desc, int size) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }
}
