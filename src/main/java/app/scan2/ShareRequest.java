/*
 * Request to share a title, a text and a URL, compared field by field and hashed with a 31-based
 * fold.
 */
package app.scan2;

import kotlin.jvm.internal.Intrinsics;

import webbridge.BridgeRequest;

public final class ShareRequest extends BridgeRequest {

  public final String title;

  public final String text;

  public final String url;

  public ShareRequest(String title, String text, String url) {
    this.title = title;
    this.text = text;
    this.url = url;
  }

  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ShareRequest)) return false;
    if (!Intrinsics.areEqual(this.title, ((ShareRequest) o).title)) return false;
    if (!Intrinsics.areEqual(this.text, ((ShareRequest) o).text)) return false;
    if (!Intrinsics.areEqual(this.url, ((ShareRequest) o).url)) return false;
    return true;
  }

  public final int hashCode() {
    // All three strings must be non-null; title enters first and is multiplied by 31 twice before
    // url is added.
    return 31 * (31 * this.title.hashCode() + this.text.hashCode()) + this.url.hashCode();
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Share(title=");
    sb.append(this.title);
    sb.append(", text=");
    sb.append(this.text);
    sb.append(", url=");
    sb.append(this.url);
    sb.append(")");
    return sb.toString();
  }
}
