// Stand-in for Firebase's components Lazy: computes its value on the first get and keeps it.
package app.components;

import java.util.function.Supplier;

public final class LazyValue {
    private Supplier supplier;
    private Object value;

    public LazyValue(Supplier supplier) {
        this.supplier = supplier;
    }

    public synchronized Object get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
