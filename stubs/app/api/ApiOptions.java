// Stand-in for Play services' Api.ApiOptions.
package app.api;

public interface ApiOptions {
}
