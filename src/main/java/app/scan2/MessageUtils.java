/*
 * Static helpers for bridge messages: the known message types, a pattern for type names, and the
 * barcode format names. It also has readers that pull text and ids out of a JSONObject, falling
 * back to a default instead of throwing.
 */
package app.scan2;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageUtils {

  public static final Set ALLOWED_TYPES;

  public static final Regex TYPE_PATTERN;

  public static final List FORMAT_NAMES;

  static {
    ALLOWED_TYPES =
        SetsKt.setOf(
            new String[] {
              "hello", "scan", "detect", "share", "print", "file-hint", "logout"
            });
    // A lowercase letter first, then lowercase letters or digits, with single hyphens between
    // non-empty parts; file-hint passes, while scan- and Hello do not.
    TYPE_PATTERN = new Regex("^[a-z][a-z0-9]*(?:-[a-z0-9]+)*$");
    FORMAT_NAMES =
        CollectionsKt.listOf(
            new String[] {
              "aztec", "codabar", "code_128", "code_39", "code_93",
              "data_matrix", "ean_13", "ean_8", "itf", "pdf417",
              "qr_code", "upc_a", "upc_e"
            });
  }

  public static final boolean isValidType(String type) {
    // The 40-character limit is checked before TYPE_PATTERN.matches. ALLOWED_TYPES is not consulted, so
    // any well-formed name passes.
    return type.length() <= 40 && TYPE_PATTERN.matches(type);
  }

  public static final String scanErrorJson(long id, String reason) throws JSONException {
    String json =
        new JSONObject().put("type", "scan-error").put("id", id).put("reason", reason).toString();
    return json;
  }

  public static final String optText(JSONObject obj, String field) {
    Object value = obj.opt(field);
    String text = value instanceof String ? (String) value : null;
    if (text != null) text = StringsKt.take(text, 20000);
    // A missing or non-string value comes back as an empty string, never null.
    return text != null ? text : "";
  }

  public static final Long parseId(JSONObject obj) {
    Object v = obj.opt("id");
    Number num = v instanceof Number ? (Number) v : null;
    if (num != null) {
      double d = num.doubleValue();
      // Accepts only finite whole numbers up to 2^53 - 1 in magnitude, the range a double holds
      // exactly; 3.0 gives 3, while 3.5, NaN or a string give null.
      if (!Double.isNaN(d) && !Double.isInfinite(d) && d == Math.floor(d) && Math.abs(d) <= 9.007199254740991E15) {
        return num.longValue();
      }
    }
    return null;
  }
}
