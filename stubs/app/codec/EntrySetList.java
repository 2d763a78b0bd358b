/*
 * Stand-in for shaded Guava's RegularImmutableMap entry-set list: the entries of an ImmutableEntrySet,
 * read from its array of alternating keys and values.
 */
package app.codec;

import java.util.AbstractMap;

public final class EntrySetList extends ReadOnlyList {
    public final ImmutableEntrySet set;

    public EntrySetList(ImmutableEntrySet set) {
        this.set = set;
    }

    @Override
    public Object get(int index) {
        return new AbstractMap.SimpleImmutableEntry(set.entries[2 * index], set.entries[2 * index + 1]);
    }

    @Override
    public int size() {
        return set.size;
    }
}
