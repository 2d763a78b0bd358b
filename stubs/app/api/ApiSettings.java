// Stand-in for Play services' GoogleApi.Settings.
package app.api;

public class ApiSettings {
}
