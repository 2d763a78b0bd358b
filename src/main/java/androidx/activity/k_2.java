/*
 * Runnables that R8 merged into one class, told apart by kind: 0 registers the back-invoker observer of
 * OnBackPressedDispatcher; 3 deletes one vault namespace; 8 runs a download request; 10 answers the page
 * with the storage figures.
 */
package androidx.activity;

public final class k_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public k_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            // KIND 0 (shell)
            // KIND 3 (biometric)
            // KIND 8 (download)
            // KIND 10 (onsite)
            default:
                throw new IllegalStateException("kind " + this.a);
        }
    }
}
