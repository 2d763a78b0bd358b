/*
 * Presents another ImmutableList back to front without copying. Index i maps to size - 1 - i in
 * the original, and reverse returns the wrapped list, so reversing twice yields the same instance.
 */
package util.immutable;

import java.util.Objects;

public final class ReverseImmutableList<T> extends ImmutableList<T> {

  public final transient ImmutableList<T> original;

  public ReverseImmutableList(ImmutableList<T> original) {
    this.original = original;
  }

  @Override
  public final boolean contains(Object o) {
    return original.contains(o);
  }

  @Override
  public final ImmutableList<T> reverse() {
    return original;
  }

  @Override
  public final ImmutableList<T> subList(int fromIndex, int toIndex) {
    Objects.checkFromToIndex(fromIndex, toIndex, this.size());
    // Reversed range [from, to) is the original range [size - to, size - from) read backwards.
    // With size 5, subList(1, 3) becomes original.subList(2, 4).reverse(), giving original indices
    // 3 then 2.
    return original.subList(original.size() - toIndex, original.size() - fromIndex).reverse();
  }

  @Override
  public final T get(int i) {
    Objects.checkIndex(i, original.size());
    return original.get(original.size() - 1 - i);
  }

  @Override
  public final int indexOf(Object o) {
    // The first match when reading backwards is the original's last match; for [a, b, a],
    // lastIndexOf(a) is 2, which maps to 0.
    int index = original.lastIndexOf(o);
    return (index >= 0) ? original.size() - 1 - index : -1;
  }

  @Override
  public final int lastIndexOf(Object o) {
    int index = original.indexOf(o);
    return (index >= 0) ? original.size() - 1 - index : -1;
  }

  @Override
  public final int size() {
    return original.size();
  }
}
