/*
 * Stand-in for androidx.activity's PickVisualMediaRequest: a = media type (d.e_2.a images only, or
 * d.d_2.a images and videos), b = most items to pick, c = default tab (d.c_2.a).
 */
package c;

public final class h_2 {
    public Object a = d.d_2.a;
    public int b = Integer.MAX_VALUE;
    public Object c = d.c_2.a;
}
