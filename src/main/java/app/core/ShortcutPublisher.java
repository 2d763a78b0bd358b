/*
 * Publishes and removes the app's dynamic launcher shortcut to the onsite page (not pinned: the
 * launcher shows it in the app icon's menu).
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import app.onsite.LabelPair;

import java.util.Collections;

public final class ShortcutPublisher {
    public static final String ID = "onsite";

    public final Context context;
    public final boolean pinned;

    public ShortcutPublisher(Context context, boolean pinned) {
        this.context = context;
        this.pinned = pinned;
    }

    public void publish(LabelPair labels, Intent intent, int rank) {
        ShortcutManager manager = manager();
        if (manager == null)
            return;
        ShortcutInfo info = new ShortcutInfo.Builder(context, ID)
                .setShortLabel(labels.shortLabel)
                .setLongLabel(labels.longLabel)
                .setIntent(intent)
                .setRank(rank)
                .build();
        manager.addDynamicShortcuts(Collections.singletonList(info));
    }

    public void remove() {
        ShortcutManager manager = manager();
        if (manager != null)
            manager.removeDynamicShortcuts(Collections.singletonList(ID));
    }

    private ShortcutManager manager() {
        return Build.VERSION.SDK_INT >= 25 ? context.getSystemService(ShortcutManager.class) : null;
    }
}
