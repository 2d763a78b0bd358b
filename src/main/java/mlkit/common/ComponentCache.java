/*
 * Holds one process-wide HashMap in a static field that every user shares.
 */
package mlkit.common;

import java.io.Closeable;
import java.util.HashMap;

public abstract class ComponentCache implements Closeable {

    public static final HashMap cache = new HashMap();
}
