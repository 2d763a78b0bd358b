/*
 * Shared state holder for one connectivity watch. OnsiteModule.attach fills in the manager,
 * callback and initial flags, NetworkChangeCallback updates network and online, and detach clears
 * them again.
 */
package app.onsite;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.l0_2;
import androidx.activity.n_2;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkMonitor {
    public final Context context;
    public final Handler handler;
    public final l0_2 navigator;
    public final n_2 recheckTask;
    /**
     * Set once per registration from the initial check; later callbacks update online but never
     * this object.
     */
    public OnlineFlag state;
    public ConnectivityManager connectivityManager;
    public NetworkChangeCallback callback;
    public Network network;
    public boolean online;

    public NetworkMonitor(Context ctx, l0_2 navigator) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.context = ctx;
        this.navigator = navigator;
        this.handler = new Handler(Looper.getMainLooper());
        this.state = new OnlineFlag(false);
        this.recheckTask = new n_2(9, this);
    }
}
