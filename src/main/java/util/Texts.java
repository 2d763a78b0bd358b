/*
 * Text helper for page input.
 */
package util;

public final class Texts {
    /** A String value trimmed and cut to at most max characters; null for anything else or blank. */
    public static String clip(int max, Object value) {
        if (!(value instanceof String))
            return null;
        String text = ((String) value).trim();
        if (text.isEmpty())
            return null;
        return text.length() > max ? text.substring(0, max) : text;
    }
}
