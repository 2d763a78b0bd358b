/*
 * Stand-in for Play services' ModuleInstallClient as a GoogleApi.
 */
package modules;

public class ModuleClient extends api.ApiClient {
}
