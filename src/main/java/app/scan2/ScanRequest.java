/*
 * Request to start a scan, identified by id, with a flag for accepting every format; it is
 * compared and hashed by both fields.
 */
package app.scan2;

import webbridge.BridgeRequest;

public final class ScanRequest extends BridgeRequest {

  public final long id;

  public final boolean allFormats;

  public ScanRequest(long id, boolean allFormats) {
    this.id = id;
    this.allFormats = allFormats;
  }

  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ScanRequest)) return false;
    if (this.id != ((ScanRequest) o).id) return false;
    if (this.allFormats != ((ScanRequest) o).allFormats) return false;
    return true;
  }

  public final int hashCode() {
    // The id's Long hash times 31, plus 1231 for true or 1237 for false; id 1 with allFormats true
    // gives 31 + 1231 = 1262.
    return 31 * Long.valueOf(this.id).hashCode() + Boolean.valueOf(this.allFormats).hashCode();
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Scan(id=");
    sb.append(this.id);
    sb.append(", allFormats=");
    sb.append(this.allFormats);
    sb.append(")");
    return sb.toString();
  }
}
