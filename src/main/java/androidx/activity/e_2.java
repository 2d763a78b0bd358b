/*
 * Runnable that acts on its owner by kind: 0 invalidates the options menu, and any other kind
 * calls the static r_2.e with the owner.
 */
package androidx.activity;

public final class e_2 implements Runnable {
    public final int c;
    public final r_2 d;

    public e_2(r_2 owner, int kind) {
        this.c = kind;
        this.d = owner;
    }

    @Override
    public final void run() {
        switch (this.c) {
            case 0:
                this.d.invalidateOptionsMenu();
                break;
            default:
                r_2.e(this.d);
                break;
        }
    }
}
