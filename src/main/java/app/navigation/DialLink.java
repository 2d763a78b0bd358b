/*
 * Holds one URL as a UrlClassification case. Equality is by url text, and any non-DialLink object,
 * including other link types with the same url, is unequal.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlClassification;

public final class DialLink
  extends UrlClassification
{
  public final String url;
  
  public DialLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof DialLink)) {
      return false;
    }
    DialLink link = (DialLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  public final int hashCode()
  {
    // url must be non-null for hashing to succeed.
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("Dial(url=", this.url, ")");
  }
}
