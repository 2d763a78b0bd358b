/*
 * Read-only one-element list view over a shared array that reads slots at a stride of two from a
 * start offset.
 */
package app.schema;

import app.codec.ReadOnlyList;
import java.util.Objects;

public final class SubArrayList extends ReadOnlyList {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public SubArrayList(Object[] elements, int offset) {
        this.elements = elements;
        this.offset = offset;
        // Length is fixed at 1, so only index 0, which reads elements[offset], passes the index
        // check.
        this.length = 1;
    }

    @Override // java.util.List
    public final Object get(int i) {
        Objects.checkIndex(i, this.length);
        // every second slot, starting at the offset
        Object next = this.elements[(i * 2) + this.offset];
        // getClass() throws NullPointerException on a null slot.
        next.getClass();
        return next;
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }
}
