/*
 * Stand-in for androidx.activity's PickVisualMedia.ImageOnly media type.
 */
package d;

public final class e_2 {
    public static final e_2 a = new e_2();
}
