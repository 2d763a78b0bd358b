/*
 * Stand-in for androidx.activity's PickVisualMedia.DefaultTab.PhotosTab.
 */
package d;

public final class c_2 {
    public static final c_2 a = new c_2();
}
