/*
 * Request carrying a scan id, the list of wanted formats and an image as Base64 text; it is
 * compared and hashed by all three.
 */
package app.scan2;

import java.util.List;

import webbridge.BridgeRequest;

public final class DetectRequest extends BridgeRequest {

  public final long scanId;

  public final List<String> formats;

  public final String imageBase64;

  public DetectRequest(long scanId, List<String> formats, String imageBase64) {
    this.scanId = scanId;
    this.formats = formats;
    this.imageBase64 = imageBase64;
  }

  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof DetectRequest
        && this.scanId == ((DetectRequest) o).scanId
        && this.formats.equals(((DetectRequest) o).formats)
        && this.imageBase64.equals(((DetectRequest) o).imageBase64)) return true;
    return false;
  }

  public final int hashCode() {
    // Long.valueOf(id).hashCode() is (int)(id ^ (id >>> 32)); formats and imageBase64 must be
    // non-null here and in equals.
    return 31 * (31 * Long.valueOf(this.scanId).hashCode() + this.formats.hashCode())
        + this.imageBase64.hashCode();
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Detect(id=");
    sb.append(this.scanId);
    sb.append(", formats=");
    sb.append(this.formats);
    sb.append(", imageBase64=");
    // The full Base64 text goes into the string, so its length grows with the image.
    sb.append(this.imageBase64);
    sb.append(")");
    return sb.toString();
  }
}
