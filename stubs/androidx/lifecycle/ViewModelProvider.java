/*
 * Stand-in for androidx.lifecycle's ViewModelProvider: get(Class) gives the store's model of that class,
 * made with its no-argument constructor the first time.
 */
package androidx.lifecycle;

public class ViewModelProvider {
    private final ViewModelStore store;

    public ViewModelProvider(ViewModelStore store, Object factory) {
        this.store = store;
    }

    public <T> T get(Class<T> modelClass) {
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        Object model = store.map.get(key);
        if (!modelClass.isInstance(model)) {
            try {
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            store.map.put(key, model);
        }
        return modelClass.cast(model);
    }
}
