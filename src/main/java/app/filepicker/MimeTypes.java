/*
 * Holds two constant lookups: a set of three image MIME types and a map from file extension,
 * without the dot, to MIME type.
 */
package app.filepicker;

import java.util.Set;

import app.codec.SetFactory;

import basics.MimeEntry;

import collections.MapFactory;

public abstract class MimeTypes {

    /**
     * Narrower than the image entries in the map below: gif, heic and heif map to image types but
     * are not in this set.
     */
    public static final Set IMAGE_MIME_TYPES = SetFactory.of(new String[]{
            "image/jpeg",
            "image/png",
            "image/webp"
    });
    /**
     * Several extensions share one type, so jpg, jpeg and jfif all give image/jpeg. An extension
     * that is not listed has no entry.
     */
    public static final Object EXTENSION_MIME_MAP = MapFactory.of(new MimeEntry[]{
            new MimeEntry("pdf", "application/pdf"),
            new MimeEntry("jpg", "image/jpeg"),
            new MimeEntry("jpeg", "image/jpeg"),
            new MimeEntry("jfif", "image/jpeg"),
            new MimeEntry("png", "image/png"),
            new MimeEntry("webp", "image/webp"),
            new MimeEntry("gif", "image/gif"),
            new MimeEntry("heic", "image/heic"),
            new MimeEntry("heif", "image/heif"),
            new MimeEntry("csv", "text/csv"),
            new MimeEntry("txt", "text/plain"),
            new MimeEntry("json", "application/json"),
            new MimeEntry("zip", "application/zip"),
            new MimeEntry("doc", "application/msword"),
            new MimeEntry("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
            new MimeEntry("xls", "application/vnd.ms-excel"),
            new MimeEntry("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    });
}
