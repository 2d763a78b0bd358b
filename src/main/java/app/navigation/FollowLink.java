/*
 * Holds one URL string as a UrlResolution result, with equality and hashing based only on that
 * url. Instances of other link classes holding the same text are never equal to it.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlResolution;

public final class FollowLink
  extends UrlResolution
{
  public final String url;
  
  public FollowLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof FollowLink)) {
      return false;
    }
    FollowLink link = (FollowLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  /**
   * Calls url.hashCode() directly, so hashing requires a non-null url.
   */
  public final int hashCode()
  {
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("Follow(url=", this.url, ")");
  }
}
