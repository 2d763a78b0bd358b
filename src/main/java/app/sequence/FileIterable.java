/*
 * Iterable over a FileTreeWalk that creates a new iterator on every iterator() call, so each pass
 * gets its own iterator.
 */
package app.sequence;

import java.util.Iterator;

public final class FileIterable implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
    public final kotlin.io.FileTreeWalk file;

    public FileIterable(kotlin.io.FileTreeWalk file) {
        this.file = file;
    }

    @Override
    public final Iterator iterator() {
        return this.file.iterator();
    }
}
