/*
 * Successful parse outcome. The constructor takes the bytes first, then name and mime, unlike the
 * field order.
 */
package app.filepicker;

import app.codec.BaseResult;

/** A decoded page file: its file name, MIME type and bytes. */
public final class DataResult extends BaseResult {
    public final String name;
    public final String mime;
    public final byte[] data;

    public DataResult(byte[] data, String name, String mime) {
        this.name = name;
        this.mime = mime;
        this.data = data;
    }
}
