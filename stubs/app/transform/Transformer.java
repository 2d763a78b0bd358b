// Stand-in for Firebase's transport Transformer: turns an event into its payload.
package app.transform;

public interface Transformer {
    Object apply(Object value);
}
