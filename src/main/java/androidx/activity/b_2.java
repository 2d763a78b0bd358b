/*
 * Static one-line wrappers over platform calls: accessibility checked, expanded and required-field
 * state, supplemental description, back-event frame time, and clearing a notification's short
 * critical text. Each returns or applies the platform value unchanged.
 */
package androidx.activity;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.BackEvent;

public abstract class b_2 {
    public static int a(AccessibilityNodeInfo info) {
        return info.getChecked();
    }

    public static long b(BackEvent backEvent) {
        return backEvent.getFrameTimeMillis();
    }

    public static int c(AccessibilityNodeInfo info) {
        return info.getExpandedState();
    }

    public static CharSequence d(AccessibilityNodeInfo info) {
        return info.getSupplementalDescription();
    }

    public static boolean e(AccessibilityNodeInfo info) {
        return info.isFieldRequired();
    }

    public static void f(Notification.Builder builder) {
        builder.setShortCriticalText(null);
    }
}
