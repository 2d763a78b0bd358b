// Stand-in for Firebase's SQLiteEventStore.Function: a function applied to the store's database.
package app.store;

public interface StoreFunction {
    Object apply(Object db);
}
