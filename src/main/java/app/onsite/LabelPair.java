/*
 * Immutable pair of short and long label strings with value equality and a readable toString.
 */
package app.onsite;

import kotlin.jvm.internal.Intrinsics;

public final class LabelPair {
    public final String shortLabel;
    public final String longLabel;

    public LabelPair(String shortLabel, String longLabel) {
        this.shortLabel = shortLabel;
        this.longLabel = longLabel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabelPair)) {
            return false;
        }
        LabelPair labelPair = (LabelPair) obj;
        return Intrinsics.areEqual(this.shortLabel, labelPair.shortLabel) && Intrinsics.areEqual(this.longLabel, labelPair.longLabel);
    }

    @Override
    public final int hashCode() {
        // Both labels are dereferenced here, so a null label throws NullPointerException; for
        // short "a" and long "b", the hash is 97 * 31 + 98 = 3105.
        return this.longLabel.hashCode() + (this.shortLabel.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Labels(short=" + this.shortLabel + ", long=" + this.longLabel + ")";
    }
}
