/*
 * Request carrying a print title, compared with Intrinsics.areEqual and hashed by that title alone.
 */
package app.scan2;

import kotlin.jvm.internal.Intrinsics;

import webbridge.BridgeRequest;

public final class PrintRequest extends BridgeRequest {

  public final String title;

  public PrintRequest(String title) {
    this.title = title;
  }

  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PrintRequest)) return false;
    if (!Intrinsics.areEqual(this.title, ((PrintRequest) o).title)) return false;
    return true;
  }

  public final int hashCode() {
    // title must be non-null here, since it is dereferenced.
    return this.title.hashCode();
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Print(title=");
    sb.append(this.title);
    sb.append(")");
    return sb.toString();
  }
}
