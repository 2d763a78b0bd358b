/*
 * Collects every element of a k5.c_2 source into a List, drawing from its iterator once. An empty
 * source returns p_2.c, a single element goes through u8.a, and two or more fill a new ArrayList,
 * so three items give a three-element ArrayList.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.codec.u8;

import s4.p_2;

public abstract class CollectionUtils extends SequenceBase {
    public static List toList(k5.c_2 source) {
        Iterator iterator = source.iterator();
        if (!iterator.hasNext()) {
            return p_2.c;
        }

        Object singleItem = iterator.next();

        if (!iterator.hasNext()) {
            return u8.a(singleItem);
        }

        var list = new ArrayList();
        list.add(singleItem);

        while (iterator.hasNext()) {
            list.add(iterator.next());
        }

        return list;
    }
}
