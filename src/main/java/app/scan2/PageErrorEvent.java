/*
 * Value record for a page load error, made of a URL and an offline flag and compared by both.
 */
package app.scan2;

import kotlin.jvm.internal.Intrinsics;

public final class PageErrorEvent {
  public final String url;
  public final boolean offline;

  public PageErrorEvent(String url, boolean offline) {
    this.url = url;
    this.offline = offline;
  }

  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PageErrorEvent)) return false;
    if (!Intrinsics.areEqual(this.url, ((PageErrorEvent) o).url)) return false;
    if (this.offline != ((PageErrorEvent) o).offline) return false;
    return true;
  }

  public final int hashCode() {
    // url must be non-null here. After the url hash is multiplied by 31, the flag adds 1231 for
    // true or 1237 for false.
    return 31 * this.url.hashCode() + Boolean.valueOf(this.offline).hashCode();
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("PageError(url=");
    sb.append(this.url);
    sb.append(", offline=");
    sb.append(this.offline);
    sb.append(")");
    return sb.toString();
  }
}
