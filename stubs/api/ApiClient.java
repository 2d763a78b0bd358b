/*
 * Stand-in for Play services' GoogleApi: unregister drops a registered listener (none are kept here).
 */
package api;

import listeners.ListenerTag;

public class ApiClient {
    public void unregister(ListenerTag tag) {
    }
}
