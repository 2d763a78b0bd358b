/*
 * Wraps one iterator as a Sequence. iterator() returns that same instance on every call, so the
 * elements can be traversed only once.
 */
package app.sequence;

import java.util.Iterator;

public final class IteratorIterable implements kotlin.sequences.Sequence {
    public final Iterator iterator;

    public IteratorIterable(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final Iterator iterator() {
        return this.iterator;
    }
}
