/*
 * Holds the two decisions KioskPlugin.onPageStarted makes on each navigation: whether keep-awake was on, and
 * whether to undo a pin. equals, hashCode and toString cover both fields.
 */
package kiosk;

public final class ResetState {
    public final boolean keepAwakeOff;
    public final boolean unpin;

    public ResetState(boolean keepAwakeOff, boolean unpin) {
        this.keepAwakeOff = keepAwakeOff;
        this.unpin = unpin;
    }

    public boolean getUnpin() {
        return this.unpin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResetState)) return false;
        ResetState other = (ResetState) o;
        if (this.keepAwakeOff != other.keepAwakeOff) return false;
        return this.unpin == other.unpin;
    }

    @Override
    public int hashCode() {
        // 31 times the first hash plus the second, so true/false and false/true hash differently
        // (31·1231+1237 versus 31·1237+1231).
        int result = Boolean.hashCode(this.keepAwakeOff) * 31;
        return Boolean.hashCode(this.unpin) + result;
    }

    @Override
    public String toString() {
        return "Reset(keepAwakeOff=" + this.keepAwakeOff + ", unpin=" + this.unpin + ")";
    }
}
