/*
 * Stand-in for Play services' ListenerHolder.ListenerKey: a listener and its type name.
 */
package listeners;

public final class ListenerTag {
    public final Object listener;
    public final String type;

    public ListenerTag(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }
}
