/*
 * Collects every element of a Sequence source into a List, drawing from its iterator once. An empty
 * source returns emptyList(), a single element goes through listOf, and two or more fill a new
 * ArrayList, so three items give a three-element ArrayList.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.sequences.Sequence;

public abstract class CollectionUtils extends SequenceBase {
    public static List toList(Sequence source) {
        Iterator iterator = source.iterator();
        if (!iterator.hasNext()) {
            return CollectionsKt.emptyList();
        }

        Object singleItem = iterator.next();

        if (!iterator.hasNext()) {
            return CollectionsKt.listOf(singleItem);
        }

        var list = new ArrayList();
        list.add(singleItem);

        while (iterator.hasNext()) {
            list.add(iterator.next());
        }

        return list;
    }
}
