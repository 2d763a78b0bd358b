/*
 * Carries a single URL as a UrlClassification result. equals and hashCode depend only on url, and
 * sibling classes with identical text are treated as different values.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlClassification;

public final class ExternalLink
  extends UrlClassification
{
  public final String url;
  
  public ExternalLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ExternalLink)) {
      return false;
    }
    ExternalLink link = (ExternalLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  public final int hashCode()
  {
    // Hashing dereferences url, which therefore must not be null.
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("External(url=", this.url, ")");
  }
}
