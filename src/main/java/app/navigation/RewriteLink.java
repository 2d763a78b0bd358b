/*
 * A UrlClassification case holding a single URL. Two RewriteLinks are equal exactly when
 * Objects.equals holds for their urls, and other types never compare equal.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlClassification;

public final class RewriteLink
  extends UrlClassification
{
  public final String url;
  
  public RewriteLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof RewriteLink)) {
      return false;
    }
    RewriteLink link = (RewriteLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  public final int hashCode()
  {
    // The hash comes straight from url, so url must be non-null.
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("Rewrite(url=", this.url, ")");
  }
}
