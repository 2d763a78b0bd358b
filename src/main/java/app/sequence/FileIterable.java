/*
 * Iterable over a b5.g that creates a new l5.b_2 on every iterator() call, so each pass gets its
 * own iterator.
 */
package app.sequence;

import java.util.Iterator;

public final class FileIterable implements Iterable, f5.a_2 {
    public final b5.g file;

    public FileIterable(b5.g file) {
        this.file = file;
    }

    @Override
    public final Iterator iterator() {
        return new l5.b_2(this.file);
    }
}
