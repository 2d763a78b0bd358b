/*
 * Read-only entry set over a ReadOnlyMap. Membership is checked against the map, while iteration
 * and array copying go through one EntrySetList, built lazily on first use and kept in cachedList.
 */
package app.codec;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ReadOnlySet {

   public final transient ReadOnlyMap map;
   public final transient Object[] entries;
   public final transient int size;

   public ImmutableEntrySet(ReadOnlyMap map, Object[] entries) {
      this.map = map;
      this.entries = entries;
      this.size = entries.length / 2;
   }

   @Override
   public final int copyIntoArray(Object[] target) {
      ReadOnlyList list = this.cachedList;
      if (list == null) {
         list = new EntrySetList(this);
         this.cachedList = list;
      }

      return list.copyIntoArray(target);
   }

   @Override
   public final boolean contains(Object candidate) {
      // An entry matches only if its value is non-null and equals the map's value for its key, so
      // an entry with a null value is never reported as contained.
      if (candidate instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)candidate;
         Object key = entry.getKey();
         Object value = entry.getValue();
         if (value != null && value.equals(this.map.get(key))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final Iterator iterator() {
      ReadOnlyList list = this.cachedList;
      if (list == null) {
         list = new EntrySetList(this);
         this.cachedList = list;
      }

      return list.listIterator(0);
   }

   @Override
   public final int size() {
      return this.size;
   }
}
