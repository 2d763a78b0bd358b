// Stand-in for shaded Guava's ImmutableMap (ImmutableEntrySet reads it through get).
package app.codec;

import java.util.AbstractMap;

public abstract class ReadOnlyMap extends AbstractMap {
}
