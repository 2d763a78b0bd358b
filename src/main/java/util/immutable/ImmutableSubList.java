/*
 * Window of length elements starting at offset in a parent list; indexes are shifted by offset,
 * and nested windows are built on the parent rather than on this one.
 */
package util.immutable;

import java.util.Objects;

public final class ImmutableSubList<T> extends ImmutableList<T> {

  public final ImmutableList<T> parent;

  public final transient int offset, length;

  public ImmutableSubList(ImmutableList<T> parent, int offset, int length) {
    this.parent = parent;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final Object[] internalArray() {
    return parent.internalArray();
  }

  @Override
  public final int internalOffset() {
    return parent.internalOffset() + offset;
  }

  @Override
  public final int internalLength() {
    // Returns an exclusive end position in the parent's array, not a count, because toArray passes
    // it straight to Arrays.copyOfRange.
    return parent.internalOffset() + offset + length;
  }

  @Override
  public final ImmutableList<T> subList(int fromIndex, int toIndex) {
    Objects.checkFromToIndex(fromIndex, toIndex, length);
    // Offsets fold into one window: with offset 2, subList(1, 3) becomes parent.subList(3, 5).
    return parent.subList(fromIndex + offset, toIndex + offset);
  }

  @Override
  public final T get(int index) {
    Objects.checkIndex(index, length);
    return parent.get(index + offset);
  }

  @Override
  public final int size() {
    return length;
  }
}
