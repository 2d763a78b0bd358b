/*
 * Wraps one URL string as a UrlClassification case. Equality is by url content, and the instanceof
 * check keeps it from matching other link types that hold the same string.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlClassification;

public final class IntentSchemeLink
  extends UrlClassification
{
  public final String url;
  
  public IntentSchemeLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof IntentSchemeLink)) {
      return false;
    }
    IntentSchemeLink link = (IntentSchemeLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  public final int hashCode()
  {
    // A non-null url is required, since its hashCode is called directly.
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("IntentScheme(url=", this.url, ")");
  }
}
