/*
 * Immutable value holding the ready flag and optional label parsed from an onsite-state call,
 * compared by value.
 */
package app.onsite;

import kotlin.jvm.internal.Intrinsics;

public final class OnsiteState {
    public final String label;
    public final boolean ready;

    public OnsiteState(String label, boolean ready) {
        this.ready = ready;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnsiteState)) {
            return false;
        }
        OnsiteState onsiteState = (OnsiteState) obj;
        return this.ready == onsiteState.ready && Intrinsics.areEqual(this.label, onsiteState.label);
    }

    @Override
    public final int hashCode() {
        // The label may be null and then contributes 0; for ready=true and label "a", the hash is
        // 1231 * 31 + 97 = 38258.
        return (Boolean.hashCode(this.ready) * 31) + (this.label == null ? 0 : this.label.hashCode());
    }

    @Override
    public final String toString() {
        return "State(ready=" + this.ready + ", label=" + this.label + ")";
    }
}
