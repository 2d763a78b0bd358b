/*
 * Whether the app is in the foreground: androidx.activity.h_2 kind 2 sets started on ON_START and
 * clears it on ON_STOP.
 */
package app.lifecycle;

public final class ForegroundTracker {
    public boolean started;
}
