/*
 * Base for read-only collections. Every mutator throws UnsupportedOperationException, and arrays
 * are built in one of two ways: by copying a range of a subclass's backing array, or by asking the
 * subclass to writeTo a target. internalArray, internalOffset and internalLength work as a set.
 * When internalArray is non-null, the other two must give the start and the exclusive end of the
 * elements inside it.
 */
package util.immutable;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection<T> extends AbstractCollection<T> implements Serializable {

  public static final Object[] EMPTY = new Object[0];

  public final Object[] toArray() {
    // Passing the shared zero-length EMPTY sends any non-empty collection into the growing branch,
    // which returns a new Object[]; an empty collection gets EMPTY itself back.
    return toArray(EMPTY);
  }

  @SuppressWarnings("unchecked")
  public final <T> T[] toArray(T[] other) {
    int generatedLength = size();
    int length = other.length;
    if (length < generatedLength) {
      Object[] internal = internalArray();
      if (internal != null) {
        return (T[]) Arrays.copyOfRange(
            internal, internalOffset(), internalLength(), other.getClass());
      }
      // A too-small caller array is replaced by a new one of the same component type with exactly
      // size() slots, which writeTo then fills.
      if (length != 0) {
        other = Arrays.copyOf(other, 0);
      }
      other = Arrays.copyOf(other, generatedLength);
    } else if (length > generatedLength) {
      // Following the Collection.toArray contract, a larger array gets null just past the last
      // element; size 2 written into length 5 sets slot 2.
      other[generatedLength] = null;
    }
    writeTo(other);
    return other;
  }

  /**
   * Returning null sends toArray down the writeTo path; a subclass that returns an array must also
   * override internalOffset and internalLength.
   */
  public Object[] internalArray() {
    return null;
  }

  public final boolean add(T t) {
    throw new UnsupportedOperationException();
  }

  public final boolean addAll(Collection<? extends T> c) {
    throw new UnsupportedOperationException();
  }

  public int internalOffset() {
    throw new UnsupportedOperationException();
  }

  public int internalLength() {
    throw new UnsupportedOperationException();
  }

  public final void clear() {
    throw new UnsupportedOperationException();
  }

  public abstract int writeTo(Object[] dst);

  public final boolean remove(Object o) {
    throw new UnsupportedOperationException();
  }

  public final boolean removeAll(Collection<?> c) {
    throw new UnsupportedOperationException();
  }

  public final boolean retainAll(Collection<?> c) {
    throw new UnsupportedOperationException();
  }

  public final Spliterator<T> spliterator() {
    return Spliterators.spliterator(
        this, Spliterator.IMMUTABLE | Spliterator.NONNULL | Spliterator.ORDERED);
  }
}
