// Stand-in for kotlin-stdlib's package-private sequences facade part that SequenceBase extends: an
// empty abstract class.
package app.codec;

public abstract class g7 {
}
