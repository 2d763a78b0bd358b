// Stand-in for shaded Guava's ImmutableSet: a read-only set with a cached list view (cachedList).
package app.codec;

import java.util.AbstractSet;

public abstract class ReadOnlySet extends AbstractSet {
    public transient ReadOnlyList cachedList;

    public abstract int copyIntoArray(Object[] dst);
}
