/*
 * MIME type and file name helpers for the files saved into Downloads.
 */
package app.download;

import android.webkit.MimeTypeMap;

import java.util.Locale;

import app.filepicker.PayloadParser;

public abstract class MimeTypes {
    // "Text/CSV; charset=utf-8" gives "text/csv".
    public static String normalize(String mime) {
        String lower = mime.toLowerCase(Locale.ROOT);
        int semicolon = lower.indexOf(';');
        return (semicolon >= 0 ? lower.substring(0, semicolon) : lower).trim();
    }

    // The last path part of the name without control characters, or dflt when nothing usable is left.
    public static String nameOrDefault(String name, String dflt) {
        if (name == null) {
            return dflt;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        StringBuilder clean = new StringBuilder();
        for (int i = 0; i < base.length(); i++) {
            if (!Character.isISOControl(base.charAt(i))) {
                clean.append(base.charAt(i));
            }
        }
        String result = clean.toString().trim();
        return result.isEmpty() || result.equals(".") || result.equals("..") ? dflt : result;
    }

    // Appends the extension of the MIME type unless the name already ends with it.
    public static String withExtension(String name, String mime) {
        String extension = PayloadParser.mimeToExtension.get(mime);
        if (extension == null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        }
        if (extension == null || name.toLowerCase(Locale.ROOT).endsWith("." + extension)) {
            return name;
        }
        return name + "." + extension;
    }
}
