/*
 * A UrlClassification case carrying one URL. equals compares url through Objects.equals after an
 * instanceof ViewLink check, so only ViewLinks with matching text are equal.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlClassification;

public final class ViewLink
  extends UrlClassification
{
  public final String url;
  
  public ViewLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ViewLink)) {
      return false;
    }
    ViewLink link = (ViewLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  public final int hashCode()
  {
    // The hash is url's own hash, which requires url to be non-null.
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("View(url=", this.url, ")");
  }
}
