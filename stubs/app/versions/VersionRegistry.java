// Stand-in for Firebase's GlobalLibraryVersionRegistrar: the process-wide version registry.
package app.versions;

public final class VersionRegistry {
    public static VersionRegistry instance;
    public final int kind;

    public VersionRegistry(int kind) {
        this.kind = kind;
    }
}
