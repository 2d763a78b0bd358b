// Stand-in for an ML Kit startup task over the component container that CommonInitializer schedules.
package app.codec;

import mlkitcore.AppContextHolder;

public final class ContainerTask implements Runnable {
    public final AppContextHolder holder;
    public final int kind;

    public ContainerTask(AppContextHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
