/*
 * Empty abstract layer between g7 and CollectionUtils, adding no members.
 */
package app.sequence;

import app.codec.g7;

public abstract class SequenceBase extends g7 {
}
