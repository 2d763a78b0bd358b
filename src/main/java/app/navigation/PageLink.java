/*
 * A UrlResolution case holding one URL. Value equality comes from url alone through
 * Objects.equals, and the instanceof check keeps it distinct from sibling link types with the same
 * text.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlResolution;

public final class PageLink
  extends UrlResolution
{
  public final String url;
  
  public PageLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PageLink)) {
      return false;
    }
    PageLink link = (PageLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  /**
   * Requires a non-null url, because it is dereferenced without a check.
   */
  public final int hashCode()
  {
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("Page(url=", this.url, ")");
  }
}
