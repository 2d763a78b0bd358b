/*
 * Lock task modes reported to pages; value is the mode string in replies.
 */
package kiosk;

public enum LockTaskState {
    NONE("none"),
    PINNED("pinned"),
    LOCKED("locked");

    public final String value;

    LockTaskState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
