/*
 * At process start, takes the shared listener dispatcher once and calls each registered listener's
 * app-creation hook in list order, passing this application, with failures caught one listener at
 * a time.
 */
package com.syladex.safety;

import android.app.Application;

import app.scan2.ListenerDispatcher;
import app.scan2.MessageDispatcher;
import app.scan2.PageListener;

/**
 * The process-scoped application object.
 *
 * <p>Hands the application context to the {@code onAppCreate} hook of every
 * registered {@link app.scan2.PageListener}. A listener that throws is logged
 * and the remaining listeners still run.
 */
public final class ShellApplication extends Application {

    @Override
    public void onCreate() {
        // The framework's own setup runs first, so listeners receive an application whose base
        // creation is complete.
        super.onCreate();
        ListenerDispatcher dispatcher = MessageDispatcher.lazyBridge.getValue();
        for (PageListener listener : dispatcher.listeners) {
            try {
                listener.onAppCreate(this);
            } catch (Exception e) {
                // The log entry names the listener and the hook, so a failure can be traced to the
                // listener that threw.
                dispatcher.logger.invoke(listener.getName() + ".onAppCreate", e);
            }
        }
    }
}
