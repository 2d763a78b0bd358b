/*
 * Parses a Content-Disposition header into a ParsedFile holding the lower-cased disposition type
 * and a file name. The header is split on semicolons outside double quotes into trimmed, non-empty
 * parts. The first part is the type unless it contains '=', in which case "inline" is used. Every
 * part, the first included, is then scanned for filename* and filename parameters, and a decoded
 * filename* wins over filename. A null or blank header, or one with no non-empty parts, gives
 * null.
 */
package app.codec;

import app.download.ParsedFile;
import app.navigation.UrlDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class ContentDispositionParser {
   public static ParsedFile parse(String header) {
      if (header != null && !StringsKt.isBlank(header)) {
         // Split on ';' outside quoted sections; escapes inside quotes are kept as they are.
         ArrayList<String> parts = new ArrayList<>();
         StringBuilder builder = new StringBuilder();
         int index = 0;
         boolean inQuotes = false;

         while (index < header.length()) {
            char current = header.charAt(index);
            // Inside quotes a backslash and the char after it are copied together, so an escaped
            // quote or semicolon neither toggles inQuotes nor splits. A lone backslash at the very
            // end falls through as an ordinary char.
            if (current == '\\' && inQuotes && index + 1 < header.length()) {
               builder.append(current);
               builder.append(header.charAt(index + 1));
               index += 2;
            } else {
               if (current == '"') {
                  inQuotes = !inQuotes;
                  builder.append(current);
               } else if (current == ';' && !inQuotes) {
                  parts.add(builder.toString());
                  builder.setLength(0);
               } else {
                  builder.append(current);
               }

               index++;
            }
         }

         // Only a blank tail is dropped here; blank parts between semicolons are removed by the
         // filter below, e.g. "attachment;;" yields just [attachment].
         if (!StringsKt.isBlank(builder)) {
            parts.add(builder.toString());
         }

         ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
         for (String part : parts) {
            trimmed.add(StringsKt.trim(part).toString());
         }

         ArrayList<String> nonEmpty = new ArrayList<>();
         for (String part : trimmed) {
            if (part.length() > 0) {
               nonEmpty.add(part);
            }
         }

         if (!nonEmpty.isEmpty()) {
            String type = StringsKt.trim(CollectionsKt.first(nonEmpty)).toString().toLowerCase(Locale.ROOT);
            if (StringsKt.contains(type, '=', false)) {
               type = null;
            }

            if (type == null) {
               type = "inline";
            }

            int count = nonEmpty.size();
            String extendedName = null;
            String plainName = null;

            // Later occurrences overwrite earlier ones, so the last decodable filename* and the
            // last filename are the ones kept.
            parameters:
            for (int i = 0; i < count; i++) {
               String part = nonEmpty.get(i);
               int separator = StringsKt.indexOf(part, '=', 0, false);
               // A part with no '=' or with an empty key, such as a bare type, has separator 0 or
               // less and is skipped.
               if (separator > 0) {
                  String key = StringsKt.trim(part.substring(0, separator)).toString().toLowerCase(Locale.ROOT);
                  String value = StringsKt.trim(part.substring(separator + 1)).toString();

                  if (key.equals("filename*")) {
                     // Extended form: charset'language'encoded-value
                     String unquoted = unquote(value);
                     String decoded = null;
                     int firstQuote = StringsKt.indexOf(unquoted, '\'', 0, false);
                     // Without both apostrophes, or with an unknown charset, decoded stays null
                     // and any earlier extendedName is kept. Example: UTF-8''a%20b.txt gives
                     // charset UTF-8 and passes a%20b.txt to UrlDecoder.
                     if (firstQuote >= 0) {
                        int secondQuote = StringsKt.indexOf(unquoted, '\'', firstQuote + 1, false);
                        if (secondQuote >= 0) {
                           String charsetName = StringsKt.trim(unquoted.substring(0, firstQuote)).toString();
                           // An empty charset, as in ''name.txt, falls back to UTF-8.
                           if (charsetName.length() == 0) {
                              charsetName = "UTF-8";
                           }

                           Charset charset = null;
                           try {
                              charset = Charset.forName(charsetName);
                           } catch (Exception e) {
                              // unknown charset: the parameter is ignored
                           }

                           if (charset != null) {
                              decoded = UrlDecoder.decode(unquoted.substring(secondQuote + 1), charset, 2);
                           }
                        }
                     }

                     if (decoded != null) {
                        extendedName = decoded;
                     }
                     continue;
                  }

                  if (key.equals("filename")) {
                     plainName = unquote(value);
                     int position = 0;
                     // A non-ASCII name made only of Latin-1 chars is re-read as UTF-8 bytes.
                     while (position < plainName.length()) {
                        // A pure ASCII name runs to the end unchanged; the first char at or above
                        // 0x80 starts the check below, which runs once.
                        if (plainName.charAt(position) < '\u0080') {
                           position++;
                           continue;
                        }

                        // Any char above 0xFF cannot have come from Latin-1 bytes, so the name
                        // stays as unquoted and the next part is scanned.
                        for (int j = 0; j < plainName.length(); j++) {
                           if (plainName.charAt(j) > '\u00ff') {
                              continue parameters;
                           }
                        }

                        // Example: chars 0xC3 0xA9 become bytes C3 A9, which decode as UTF-8 to é.
                        byte[] bytes = plainName.getBytes(Charsets.ISO_8859_1);
                        CharsetDecoder decoder = Charsets.UTF_8.newDecoder();
                        try {
                           plainName = decoder.decode(ByteBuffer.wrap(bytes)).toString();
                        } catch (Exception e) {
                           // not valid UTF-8: the name is kept as it is
                        }
                        break;
                     }
                  }
               }
            }

            if (extendedName == null) {
               extendedName = plainName;
            }

            // A blank chosen name becomes null, so the result carries the type alone.
            String fileName = extendedName != null && !StringsKt.isBlank(extendedName) ? extendedName : null;
            return new ParsedFile(type, fileName);
         }
      }

      return null;
   }

   /**
    * Strips one pair of surrounding double quotes and drops each backslash that escapes a
    * following char, e.g. "a\"b" becomes a"b. A backslash right before the closing quote is kept.
    * A value shorter than two chars, or not both starting and ending with a quote, is returned
    * unchanged. value must not be null.
    */
   public static String unquote(String value) {
      if (value.length() >= 2
            && value.length() > 0
            && CharsKt.equals(value.charAt(0), '"', false)
            && value.length() > 0
            && CharsKt.equals(value.charAt(StringsKt.getLastIndex(value)), '"', false)) {
         StringBuilder builder = new StringBuilder();
         int index = 1;

         while (index < value.length() - 1) {
            char current = value.charAt(index);
            if (current == '\\' && index + 1 < value.length() - 1) {
               builder.append(value.charAt(index + 1));
               index += 2;
            } else {
               builder.append(current);
               index++;
            }
         }

         value = builder.toString();
      }

      return value;
   }
}
