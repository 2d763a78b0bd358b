/*
 * Enum of two scan modes, ANY and ONSITE, whose ordinals follow this order.
 */
package app.scan2;

public enum ScanMode {
  ANY,
  ONSITE,
}
