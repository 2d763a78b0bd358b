/*
 * Checks that an ImmutableEntrySet built from a flat key, value, key, value array yields one
 * immutable entry per pair, in array order, through size, iteration, toArray and contains, and
 * that an empty array gives size zero.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Set;

import org.junit.Test;

public class ImmutableEntrySetTest {
    private ImmutableEntrySet set;

    @Test
    public void sizeAndEntriesFollowTheKeysAndValues() {
        // The set field is read each time entrySet is called, not when the map is built, so the
        // map sees the set assigned on the next line and its size of 2 comes from that set.
        ReadOnlyMap map = new ReadOnlyMap() {
            @Override public Set entrySet() { return set; }
        };
        set = new ImmutableEntrySet(map, new Object[]{"a", 1, "b", 2});
        assertEquals(2, set.size());
        assertEquals(2, map.size());
        assertEquals(new ArrayList<>(set), java.util.List.of(
                new AbstractMap.SimpleImmutableEntry<>("a", 1), new AbstractMap.SimpleImmutableEntry<>("b", 2)));
        assertArrayEquals(new Object[]{new AbstractMap.SimpleImmutableEntry<>("a", 1),
                new AbstractMap.SimpleImmutableEntry<>("b", 2)}, set.toArray());
        assertTrue(set.contains(new AbstractMap.SimpleImmutableEntry<>("b", 2)));
        assertEquals(0, new ImmutableEntrySet(map, new Object[0]).size());
    }
}
