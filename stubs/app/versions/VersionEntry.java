// Stand-in for Firebase's LibraryVersion: one library name and version.
package app.versions;

public class VersionEntry {
}
