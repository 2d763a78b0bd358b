// Stand-in for Play services' OnConnectionFailedListener.
package app.api;

public interface ConnectionFailedListener {
}
