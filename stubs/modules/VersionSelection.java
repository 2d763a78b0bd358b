// Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult.
package modules;

public final class VersionSelection {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
