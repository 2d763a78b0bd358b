/*
 * Download targets, each carrying the folder name string it maps to.
 */
package app.download;

public enum Destination {
    DOWNLOADS("downloads"),
    VIEWER("viewer");

    public final String folderName;

    Destination(String folderName) {
        this.folderName = folderName;
    }
}
