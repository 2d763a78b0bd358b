/*
 * A UrlClassification case that carries a BlockReason instead of a URL. Equality and hashing
 * depend only on that reason.
 */
package app.navigation;

import app.codec.UrlClassification;

public final class BlockedNavigation
  extends UrlClassification
{
  public final BlockReason reason;
  
  public BlockedNavigation(BlockReason reason)
  {
    this.reason = reason;
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof BlockedNavigation)) {
      return false;
    }
    BlockedNavigation blocked = (BlockedNavigation)other;
    // The reasons are compared by reference with ==, so instances are equal only when they hold
    // the same reason object.
    return this.reason == blocked.reason;
  }
  
  public final int hashCode()
  {
    return this.reason.hashCode();
  }
  
  public final String toString()
  {
    return "Blocked(reason=" + this.reason + ")";
  }
}
