/*
 * Holds two constant lookups: a set of three image MIME types and a map from file extension,
 * without the dot, to MIME type.
 */
package app.filepicker;

import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public abstract class MimeTypes {

    /**
     * Narrower than the image entries in the map below: gif, heic and heif map to image types but
     * are not in this set.
     */
    public static final Set IMAGE_MIME_TYPES = SetsKt.setOf(new String[]{
            "image/jpeg",
            "image/png",
            "image/webp"
    });
    /**
     * Several extensions share one type, so jpg, jpeg and jfif all give image/jpeg. An extension
     * that is not listed has no entry.
     */
    public static final Object EXTENSION_MIME_MAP = MapsKt.mapOf(new Pair[]{
            new Pair("pdf", "application/pdf"),
            new Pair("jpg", "image/jpeg"),
            new Pair("jpeg", "image/jpeg"),
            new Pair("jfif", "image/jpeg"),
            new Pair("png", "image/png"),
            new Pair("webp", "image/webp"),
            new Pair("gif", "image/gif"),
            new Pair("heic", "image/heic"),
            new Pair("heif", "image/heif"),
            new Pair("csv", "text/csv"),
            new Pair("txt", "text/plain"),
            new Pair("json", "application/json"),
            new Pair("zip", "application/zip"),
            new Pair("doc", "application/msword"),
            new Pair("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
            new Pair("xls", "application/vnd.ms-excel"),
            new Pair("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    });
}
