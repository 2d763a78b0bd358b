package app.navigation;

import java.util.Locale;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class UrlParser
{
  /**
   * Anchored at the start: a letter, then letters, digits, '+', '.' or '-', then a colon. Group 1
   * holds the scheme without the colon.
   */
  public static final Regex SCHEME_PATTERN = new Regex("^([A-Za-z][A-Za-z0-9+.-]*):");
  
  // ISO control characters and Unicode bidirectional formatting marks
  public static boolean isIgnorableChar(char c)
  {
    // Covers U+202A to U+202E, U+2066 to U+2069, the left-to-right and right-to-left marks, and
    // the Arabic letter mark.
    return (Character.isISOControl(c)) || ('\u202a' <= c) && (c < '\u202f') || ('\u2066' <= c) && (c < '\u206a') || (c == '\u200e') || (c == '\u200f') || (c == '\u061c');
  }
  
  // Splits a hierarchical URL ("scheme://authority/path?query#fragment") into its parts; null when it cannot be parsed.
  public static ParsedUrl parse(String url)
  {
    String trimmed = StringsKt.trim(url).toString();
    String scheme = getScheme(trimmed);
    // Stays null when there is no '#', whereas an absent query becomes "", so callers must handle
    // the two differently.
    String fragment = null;
    if (scheme != null)
    {
      // Adding one skips the colon that the scheme pattern requires.
      String rest = trimmed.substring(scheme.length() + 1);
      if (scheme.equals("http") || scheme.equals("https")) {
        // Only http and https get backslashes turned into slashes, so "http:\\\\host\\a" is read
        // as "//host/a". Other schemes keep their backslashes and then fail the "//" test.
        rest = StringsKt.replace(rest, '\\', '/', false);
      }
      // URLs with no authority, such as "mailto:x", fall through to the null return.
      if (rest.startsWith("//"))
      {
        String afterSlashes = rest.substring(2);
        int length = afterSlashes.length();
        int authorityEnd = 0;
        int port = -1;
        for (;;)
        {
          if (authorityEnd >= length)
          {
            // -1 marks "no delimiter found", and the next step turns it into the full length. In
            // "host:80/p?q" the authority ends at index 7.
            authorityEnd = -1;
            break;
          }
          char c = afterSlashes.charAt(authorityEnd);
          if ((c == '/') || (c == '?') || (c == '#')) {
            break;
          }
          authorityEnd += 1;
        }
        if (authorityEnd < 0) {
          authorityEnd = afterSlashes.length();
        }
        String authority = afterSlashes.substring(0, authorityEnd);
        String pathAndRest = afterSlashes.substring(authorityEnd);
        // drop any user info before '@'
        String host = StringsKt.substringAfter(authority, '@', authority);
        // A bracketed host keeps its brackets, and a port is read only after ']'. "[::1]:8080"
        // gives host "[::1]" and port 8080, while "[::1]:" leaves the port at -1.
        if (host.startsWith("["))
        {
          int closingBracket = StringsKt.indexOf(host, ']', 0, false);
          if (closingBracket < 0) {
            return null;
          }
          int hostEnd = closingBracket + 1;
          String bracketedHost = host.substring(0, hostEnd);
          String portPart = host.substring(hostEnd);
          if (portPart.startsWith(":") && portPart.length() > 1)
          {
            Integer parsedPort = StringsKt.toIntOrNull(portPart.substring(1));
            if (parsedPort == null) {
              return null;
            }
            port = parsedPort;
          }
          host = bracketedHost;
        }
        else
        {
          // The first colon splits host from port. "host:" has an empty port part, so the port
          // stays -1.
          int colon = StringsKt.indexOf(host, ':', 0, false);
          if (colon >= 0)
          {
            String hostOnly = host.substring(0, colon);
            String portPart = host.substring(colon + 1);
            if (portPart.length() > 0)
            {
              Integer parsedPort = StringsKt.toIntOrNull(portPart);
              if (parsedPort == null) {
                return null;
              }
              port = parsedPort;
            }
            host = hostOnly;
          }
        }
        if (host.length() == 0) {
          return null;
        }
        // The fragment is split off before the query, so a '?' inside the fragment stays there.
        // "/p#a?b" gives path "/p", fragment "a?b" and no query.
        int hashIndex = StringsKt.indexOf(pathAndRest, '#', 0, false);
        String beforeFragment;
        if (hashIndex >= 0) {
          beforeFragment = pathAndRest.substring(0, hashIndex);
        } else {
          beforeFragment = pathAndRest;
        }
        if (hashIndex >= 0) {
          fragment = pathAndRest.substring(hashIndex + 1);
        }
        int queryIndex = StringsKt.indexOf(beforeFragment, '?', 0, false);
        String path;
        if (queryIndex >= 0) {
          path = beforeFragment.substring(0, queryIndex);
        } else {
          path = beforeFragment;
        }
        if (path.length() == 0) {
          path = "/";
        }
        String query;
        if (queryIndex >= 0) {
          query = beforeFragment.substring(queryIndex + 1);
        } else {
          query = "";
        }
        // Locale.ROOT keeps host lowercasing the same under every default locale.
        String lowerHost = host.toLowerCase(Locale.ROOT);
        // The last argument records whether '?' appeared at all, so "/p?" and "/p" can be told
        // apart even though both have an empty query.
        return new ParsedUrl(scheme, lowerHost, port, path, query, fragment, queryIndex >= 0);
      }
    }
    return null;
  }
  
  public static String getScheme(String url)
  {
    String trimmed = StringsKt.trim(url).toString();
    MatchResult match = SCHEME_PATTERN.find(trimmed, 0);
    if (match != null)
    {
      String scheme = match.getGroupValues().get(1);
      if (scheme != null)
      {
        return scheme.toLowerCase(Locale.ROOT);
      }
    }
    return null;
  }
}
