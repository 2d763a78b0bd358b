/*
 * Stand-in for androidx.collection's SparseArrayCompat: keys c, values d, size e.
 */
package m;

public final class k_2 {
    public int[] c = new int[0];
    public Object[] d = new Object[0];
    public int e;
}
