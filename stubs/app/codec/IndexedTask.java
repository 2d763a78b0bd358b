// Stand-in for an ML Kit startup task (kind, owner) that CommonInitializer schedules.
package app.codec;

public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object owner;

    public IndexedTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
