/*
 * Stand-in for androidx.loader's LoaderManagerImpl.LoaderViewModel: the activity's loaders, of which
 * the app starts none.
 */
package t0;

public final class a_2 {
    // FACTORY
    public static final Object e = null;
    // loaders by id
    public final m.k_2 d = new m.k_2();
}
