/*
 * Pairs a Uri with a name; both are stored exactly as given.
 */
package app.download;

import android.net.Uri;

public final class FileUri {
    public final Uri uri;
    public final String name;

    public FileUri(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }

}
