/*
 * Stand-in for Guava's ImmutableList, the base of the lists in this package: positional access
 * through get and size, everything else derived from them; mutators throw.
 */
package util.immutable;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public abstract class ImmutableList<T> extends ImmutableCollection<T> implements List<T> {

  @Override
  public int writeTo(Object[] dst) {
    int size = size();
    for (int i = 0; i < size; i++) {
      dst[i] = get(i);
    }
    return size;
  }

  @Override
  public ImmutableList<T> subList(int fromIndex, int toIndex) {
    // This always wraps a new ImmutableSubList, even for an empty range or the full range, where
    // Guava returns an empty list or this list itself.
    Objects.checkFromToIndex(fromIndex, toIndex, size());
    return new ImmutableSubList<>(this, fromIndex, toIndex - fromIndex);
  }

  /**
   * This wraps even a list of zero or one element, which Guava returns unchanged.
   */
  public ImmutableList<T> reverse() {
    return new ReverseImmutableList<>(this);
  }

  @Override
  public boolean contains(Object o) {
    return indexOf(o) >= 0;
  }

  @Override
  public int indexOf(Object o) {
    for (int i = 0; i < size(); i++) {
      if (get(i).equals(o)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int lastIndexOf(Object o) {
    for (int i = size() - 1; i >= 0; i--) {
      if (get(i).equals(o)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public ImmutableListIterator<T> iterator() {
    return listIterator(0);
  }

  @Override
  public ImmutableListIterator<T> listIterator() {
    return listIterator(0);
  }

  @Override
  public ImmutableListIterator<T> listIterator(int index) {
    return new ImmutableListIterator<>(this, index);
  }

  @Override
  public final boolean addAll(int index, Collection<? extends T> c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final T set(int index, T element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(int index, T element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final T remove(int index) {
    throw new UnsupportedOperationException();
  }
}
