/*
 * Value record for one detected code: its raw text, format name, bounding box and corner list.
 * Equality and hashing cover all seven fields.
 */
package app.scan2;

import java.util.List;

public final class CodeResult {

  public final String rawValue;

  public final String format;

  public final int pointX, pointY, width, height;

  /**
   * Held as Object even though the constructor takes a List, so equals and hashCode defer to
   * whatever list was passed in.
   */
  public final Object corners;

  public CodeResult(String rawValue, String format, int x, int y, int width, int height, List corners) {
    this.rawValue = rawValue;
    this.format = format;
    this.pointX = x;
    this.pointY = y;
    this.width = width;
    this.height = height;
    this.corners = corners;
  }

  public final boolean equals(Object o) {
    if (this == o) return true;
    // Every reference field is dereferenced, so none may be null on the receiver; the comparison
    // stops at the first field that differs.
    if (o instanceof CodeResult
        && this.rawValue.equals(((CodeResult) o).rawValue)
        && this.format.equals(((CodeResult) o).format)
        && this.pointX == ((CodeResult) o).pointX
        && this.pointY == ((CodeResult) o).pointY
        && this.width == ((CodeResult) o).width
        && this.height == ((CodeResult) o).height
        && this.corners.equals(((CodeResult) o).corners)) return true;
    return false;
  }

  public final int hashCode() {
    // Standard 31-based fold in the order rawValue, format, x, y, width, height, corners.
    // Integer.valueOf(n).hashCode() is just n, so each step is total * 31 + n.
    return 31 * (31 * (31 * (31 * (31 * (31 * this.rawValue.hashCode() + this.format.hashCode())
                                    + (Integer.valueOf(this.pointX).hashCode()))
                                + (Integer.valueOf(this.pointY).hashCode()))
                            + (Integer.valueOf(this.width).hashCode()))
                        + (Integer.valueOf(this.height).hashCode()))
        + this.corners.hashCode();
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder();
    // Output uses the label Code and the short names x and y rather than pointX and pointY.
    sb.append("Code(rawValue=");
    sb.append(this.rawValue);
    sb.append(", format=");
    sb.append(this.format);
    sb.append(", x=");
    sb.append(this.pointX);
    sb.append(", y=");
    sb.append(this.pointY);
    sb.append(", width=");
    sb.append(this.width);
    sb.append(", height=");
    sb.append(this.height);
    sb.append(", corners=");
    sb.append(this.corners);
    sb.append(")");
    return sb.toString();
  }
}
