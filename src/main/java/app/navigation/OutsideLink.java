/*
 * Carries one URL as a UrlResolution case. equals uses Objects.equals on url and rejects any
 * object that is not an OutsideLink, so same-text links of other kinds differ.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlResolution;

public final class OutsideLink
  extends UrlResolution
{
  public final String url;
  
  public OutsideLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof OutsideLink)) {
      return false;
    }
    OutsideLink link = (OutsideLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  /**
   * The hash is the url string's own hash, so url must be non-null here.
   */
  public final int hashCode()
  {
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("Outside(url=", this.url, ")");
  }
}
