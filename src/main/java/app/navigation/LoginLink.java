/*
 * Wraps a single URL string as a UrlResolution. Two instances are equal when their url strings
 * match, and a different link type with the same url compares unequal.
 */
package app.navigation;

import java.util.Objects;

import androidx.datastore.preferences.protobuf.f_2;

import app.codec.UrlResolution;

public final class LoginLink
  extends UrlResolution
{
  public final String url;
  
  public LoginLink(String url)
  {
    this.url = url;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof LoginLink)) {
      return false;
    }
    LoginLink link = (LoginLink)other;
    return Objects.equals(this.url, link.url);
  }
  
  /**
   * Hashing needs a non-null url, since it is dereferenced directly.
   */
  public final int hashCode()
  {
    return this.url.hashCode();
  }
  
  public final String toString()
  {
    return f_2.f("Login(url=", this.url, ")");
  }
}
