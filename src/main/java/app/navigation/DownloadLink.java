/*
 * A UrlClassification case wrapping one URL string. Two DownloadLinks are equal when their urls
 * match by Objects.equals, and objects of any other type never match.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlClassification;

public final class DownloadLink
  extends UrlClassification
{
  public final String url;
  
  public DownloadLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof DownloadLink)) {
      return false;
    }
    DownloadLink link = (DownloadLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  public final int hashCode()
  {
    // Uses url's hash directly, so a null url cannot be hashed.
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("Download(url=", this.url, ")");
  }
}
