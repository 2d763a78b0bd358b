// Stand-in for shaded Guava's ImmutableList: a read-only list that can copy itself into an array.
package app.codec;

import java.util.AbstractList;

public abstract class ReadOnlyList extends AbstractList {
    public int copyIntoArray(Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[i] = get(i);
        }
        return size;
    }
}
