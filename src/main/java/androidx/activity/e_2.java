/*
 * Runnable that acts on its owner by kind: 0 invalidates the options menu, and any other kind
 * calls the static ComponentActivity.e with the owner.
 */
package androidx.activity;

public final class e_2 implements Runnable {
    public final int c;
    public final ComponentActivity d;

    public e_2(ComponentActivity owner, int kind) {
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
                ComponentActivity.e(this.d);
                break;
        }
    }
}
