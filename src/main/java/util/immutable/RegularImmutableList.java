/*
 * Array-backed list whose first length slots are its elements; it exposes that array so toArray
 * can copy a range of it directly.
 */
package util.immutable;

import java.util.Objects;


@SuppressWarnings("serial")
public final class RegularImmutableList<T> extends ImmutableList<T> {

  public static final RegularImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);

  public final transient Object[] array;

  /**
   * Element count, which may be less than array.length; get and writeTo never read slots past it.
   */
  public final transient int length;

  public RegularImmutableList(Object[] array, int length) {
    this.array = array;
    this.length = length;
  }

  @Override
  public final Object[] internalArray() {
    return array;
  }

  @Override
  public final int internalOffset() {
    return 0;
  }

  @Override
  public final int internalLength() {
    return length;
  }

  @Override
  public final int writeTo(Object[] dst) {
    // dst must hold at least length slots, or arraycopy throws IndexOutOfBoundsException.
    System.arraycopy(array, 0, dst, 0, length);
    return length;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final T get(int index) {
    Objects.checkIndex(index, length);
    // A null slot throws NullPointerException here instead of being returned.
    return (T) Objects.requireNonNull(array[index]);
  }

  @Override
  public final int size() {
    return length;
  }
}
