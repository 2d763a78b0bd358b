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
            // KIND 0 (shell): (activity, dispatcher) adds the back-invoker observer on the main thread.
            case 0:
                ((ComponentActivity) this.b).c.addObserver(new g((OnBackPressedDispatcher) this.c, (ComponentActivity) this.b));
                return;
            // KIND 3 (biometric): (vault, ns) deletes one namespace.
            case 3:
                ((app.keystore.KeyVault) this.b).delete((String) this.c);
                return;
            // KIND 8 (download)
            // KIND 10 (onsite): (context, sender) answers the free and total bytes of the app's storage.
            case 10: {
                app.scan2.OneShotSender sender = (app.scan2.OneShotSender) this.c;
                long free = -1;
                long total = -1;
                try {
                    android.os.StatFs fs = new android.os.StatFs(((android.content.Context) this.b).getFilesDir().getPath());
                    free = fs.getAvailableBytes();
                    total = fs.getTotalBytes();
                } catch (RuntimeException e) {
                    // Answered as failed below.
                }
                try {
                    sender.sendOnce(total < 0 ? new org.json.JSONObject().put("error", "failed")
                            : new org.json.JSONObject().put("free", free).put("total", total));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            default:
                throw new IllegalStateException("kind " + this.a);
        }
    }
}
