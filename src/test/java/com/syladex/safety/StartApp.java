/*
 * The start command: launches MainActivity with ShellApplication under Robolectric (the Android host here),
 * optionally with a VIEW url (-Dstart.url=...), and prints what the screen then shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.url=https://...]
 */
package com.syladex.safety;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Launches MainActivity under Robolectric and prints a text snapshot of what the screen then
 * shows; it asserts nothing. The launch uses a MAIN intent, or a VIEW intent for the start.url
 * property when that is set. After setup the main looper is drained, so posted work has run before
 * anything is read. The snapshot lists the WebView's last loaded URL, the error title if that view
 * is visible, the latest alert dialog if it is showing, the latest toast, and each activity the
 * launch started.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The device's AndroidKeyStore, which the biometric plugin's vault uses.
        keystore.SoftAndroidKeyStore.install();
        // An unset property gives the empty default, which keeps the plain MAIN launch.
        String url = System.getProperty("start.url", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (!url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // setup() takes the activity through create, start and resume, so its views and WebView
        // exist when read below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("\n=== screen ===\n");
        // A missing WebView prints as "null" rather than failing the run.
        out.append("loaded url: ").append(activity.webView == null ? null : shadowOf(activity.webView).getLastLoadedUrl()).append('\n');
        View error = activity.findViewById(R.id.error_view);
        if (error.getVisibility() == View.VISIBLE) {
            out.append("error screen: ").append(((TextView) activity.findViewById(R.id.error_title)).getText()).append('\n');
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog: ").append(shadowOf(dialog).getTitle()).append(" / ").append(shadowOf(dialog).getMessage()).append('\n');
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        // Each call removes one recorded intent and returns null once none are left, which ends
        // the loop.
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null;
                started = shadowOf(activity).getNextStartedActivity()) {
            out.append("started intent: ").append(started).append('\n');
        }
        System.out.println(out);
    }
}
