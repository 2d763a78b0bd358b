// Stand-in for Play services' ConnectionCallbacks.
package app.client;

public interface ConnectionCallbacks {
}
