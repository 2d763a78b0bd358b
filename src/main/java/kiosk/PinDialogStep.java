/*
 * WAIT reposts the poll; DONE and NO_DIALOG both end it through finish.
 */
package kiosk;

/**
 * What the PinningWatcher does after one poll of the lock task mode.
 */
public enum PinDialogStep {
    WAIT,
    DONE,
    NO_DIALOG,
}
