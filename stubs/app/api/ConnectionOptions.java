// Stand-in for Play services' ClientSettings.
package app.api;

public class ConnectionOptions {
}
