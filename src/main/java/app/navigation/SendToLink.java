/*
 * Holds one URL string as a UrlClassification case. Value equality uses url alone, and a different
 * link class with the same url is not equal.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlClassification;

public final class SendToLink
  extends UrlClassification
{
  public final String url;
  
  public SendToLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SendToLink)) {
      return false;
    }
    SendToLink link = (SendToLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  public final int hashCode()
  {
    // Dereferences url without a check, so it needs a non-null url.
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("SendTo(url=", this.url, ")");
  }
}
