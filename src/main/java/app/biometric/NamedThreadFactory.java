/*
 * Makes daemon threads named after their work: kind 0 gives brightline-bio, kind 1
 * brightline-save, and any other kind brightline-onsite.
 */
package app.biometric;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;

    public NamedThreadFactory(int k) {
        this.kind = k;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (kind) {
            case 0: {
                Thread t = new Thread(r, "brightline-bio");
                // Daemon threads never keep the process alive, so work still running on them can
                // be cut off when it exits.
                t.setDaemon(true);
                return t;
            }
            case 1: {
                Thread t = new Thread(r, "brightline-save");
                t.setDaemon(true);
                return t;
            }
            default: {
                Thread t = new Thread(r, "brightline-onsite");
                t.setDaemon(true);
                return t;
            }
        }
    }
}
