/*
 * Keeps the onsite launcher shortcut in line with the onsite preferences: refresh publishes it with
 * the labels while the onsite pages are ready and removes it otherwise. Refreshes run through
 * dispatcher, off the main thread.
 */
package app.core;

import android.content.Intent;

import app.onsite.LabelPair;
import app.options.IntSetting;
import app.tasks.TaskRunner;

import kotlin.jvm.functions.Function0;

public final class ModuleHost {
    public final TaskRunner dispatcher;
    /** The labels of the shortcut, or null while the onsite pages are not ready. */
    public final Function0 labels;
    public final ShortcutPublisher shortcuts;
    /** The intent the shortcut opens. */
    public final Function0 intent;
    /** The shortcut's rank. */
    public final IntSetting rank;

    public ModuleHost(TaskRunner dispatcher, Function0 labels, ShortcutPublisher shortcuts, Function0 intent, IntSetting rank) {
        this.dispatcher = dispatcher;
        this.labels = labels;
        this.shortcuts = shortcuts;
        this.intent = intent;
        this.rank = rank;
    }

    public void refresh() {
        LabelPair pair = (LabelPair) labels.invoke();
        if (pair == null)
            shortcuts.remove();
        else
            shortcuts.publish(pair, (Intent) intent.invoke(), rank.value);
    }
}
