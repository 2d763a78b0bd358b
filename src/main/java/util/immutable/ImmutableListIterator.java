/*
 * Walks an ImmutableList in both directions by index and rejects every change. position is a
 * cursor between elements, ranging from 0 to size. next reads at position and then moves it up,
 * while previous moves it down and then reads, so next followed by previous returns the same
 * element.
 */
package util.immutable;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.codec.y6;

public final class ImmutableListIterator<T> extends j2.g<T> implements ListIterator<T> {

  /**
   * Captured once at construction; hasNext compares against it rather than asking the list again.
   */
  public final int size;

  public int position;

  public final ImmutableList<T> list;

  public ImmutableListIterator(ImmutableList<T> list, int position) {
    super(0);
    int size = list.size();
    // A start equal to size is allowed and places the cursor after the last element.
    if (position < 0 || position > size) {
      throw new IndexOutOfBoundsException(y6.c(position, "index", size));
    }
    this.size = size;
    this.position = position;
    this.list = list;
  }

  public final T elementAt(int index) {
    return list.get(index);
  }

  @Override
  public final void add(T t) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean hasNext() {
    return position < size;
  }

  @Override
  public final boolean hasPrevious() {
    return position > 0;
  }

  @Override
  public final T next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return elementAt(position++);
  }

  @Override
  public final int nextIndex() {
    return position;
  }

  @Override
  public final T previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    return elementAt(--position);
  }

  @Override
  public final int previousIndex() {
    return position - 1;
  }

  @Override
  public final void set(T t) {
    throw new UnsupportedOperationException();
  }
}
