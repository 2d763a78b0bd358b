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
            // KIND 6 (biometric): (vault) deletes every namespace.
            case 6:
                ((app.keystore.KeyVault) this.b).deleteAll();
                return;
            // KIND 9 (onsite): (NetworkMonitor) tells the page when online changed since it was last told.
            case 9: {
                app.onsite.NetworkMonitor monitor = (app.onsite.NetworkMonitor) this.b;
                if (monitor.online != monitor.state.online) {
                    monitor.state.online = monitor.online;
                    monitor.navigator.invoke(Boolean.valueOf(monitor.online));
                }
                return;
            }
            // KIND 10 (onsite): (ModuleHost) brings the launcher shortcut in line with the settings.
            case 10:
                ((app.core.ModuleHost) this.b).refresh();
                return;
            default:
                throw new IllegalStateException("kind " + this.a);
        }
    }
}
