/*
 * Percent-decodes text: decodeToBytes walks the input once, turning each valid %XX escape into one
 * byte, '+' into a space when asked, and other characters into their UTF-8 bytes; decode wraps it
 * and reads its options from flag bits.
 */
package app.navigation;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public final class UrlDecoder {
    // Flag bit 4 selects the default charset; flag bit 2 turns off decoding '+' as a space.
    public static String decode(String text, Charset charset, int flags) {
        // UrlPolicy passes flags 4 with a null charset, which bit 4 replaces with UTF-8 while '+'
        // still decodes to a space.
        boolean plusAsSpace = (flags & 2) == 0;
        if ((flags & 4) != 0) {
            charset = kotlin.text.Charsets.UTF_8;
        }
        return new String(decodeToBytes(text, plusAsSpace), charset);
    }

    public static byte[] decodeToBytes(String text, boolean plusAsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length());
        int inputIndex = 0;
        while (inputIndex < text.length()) {
            char c = text.charAt(inputIndex);
            // An escape needs two hex digits after '%': "%41" writes byte 65, while "%zz" or a
            // trailing "%4" is copied as plain characters.
            if (c == '%' && inputIndex + 2 < text.length() && UrlDecoder.hexValue(text.charAt(inputIndex + 1)) >= 0 && UrlDecoder.hexValue(text.charAt(inputIndex + 2)) >= 0) {
                out.write((UrlDecoder.hexValue(text.charAt(inputIndex + 1)) * 16) + UrlDecoder.hexValue(text.charAt(inputIndex + 2)));
                inputIndex += 3;
            } else {
                if (c == '+' && plusAsSpace) {
                    out.write(32);
                    inputIndex++;
                } else if (!Character.isHighSurrogate(c) || inputIndex + 1 >= text.length()) {
                    byte[] bytes = String.valueOf(c).getBytes(kotlin.text.Charsets.UTF_8);
                    out.write(bytes, 0, bytes.length);
                    inputIndex++;
                } else {
                    String substring = text.substring(inputIndex, inputIndex + 2);
                    byte[] bytes2 = substring.getBytes(kotlin.text.Charsets.UTF_8);
                    out.write(bytes2, 0, bytes2.length);
                    inputIndex += 2;
                }
            }
        }
        return out.toByteArray();
    }

    public static int hexValue(char ch) {
        // 'W' is 'a' minus 10 and '7' is 'A' minus 10, so 'b' gives 11 and 'F' gives 15; anything
        // else is -1.
        if (48 <= ch && ch < 58) {
            return ch - '0';
        }
        if (97 <= ch && ch < 103) {
            return ch - 'W';
        }
        if (65 <= ch && ch < 71) {
            return ch - '7';
        }
        return -1;
    }
}
