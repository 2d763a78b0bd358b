/*
 * Runnables that R8 merged into one class, told apart by kind: 6 deletes every vault namespace; 9 rechecks
 * the network for NetworkMonitor; 10 refreshes the onsite launcher shortcut.
 */
package androidx.activity;

public final class n_2 implements Runnable {
    public final int a;
    public final Object b;

    public n_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            // KIND 6 (biometric)
            // KIND 9 (onsite)
            // KIND 10 (onsite)
            default:
                throw new IllegalStateException("kind " + this.a);
        }
    }
}
