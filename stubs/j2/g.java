// Stand-in for shaded Guava's UnmodifiableIterator (R8-named j2.g): an iterator whose remove throws.
package j2;

import java.util.Iterator;

public abstract class g<T> implements Iterator<T> {
    public g(int unused) {
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
