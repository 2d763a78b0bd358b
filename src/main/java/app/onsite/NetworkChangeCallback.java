/*
 * Connectivity callback that copies network events into its NetworkMonitor's shared fields. After
 * each event it reschedules the monitor's recheck task 1.5 seconds out.
 */
package app.onsite;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;

import androidx.activity.n_2;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkChangeCallback(NetworkMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(caps, "caps");
        this.monitor.network = network;
        // The network counts as online only when the capabilities report both 12 and 16; if either
        // one is missing it counts as offline.
        boolean z = caps.hasCapability(12) && caps.hasCapability(16);
        NetworkMonitor networkMonitor = this.monitor;
        networkMonitor.online = z;
        Handler handler = networkMonitor.handler;
        n_2 recheck = networkMonitor.recheckTask;
        // Removing before posting debounces: a burst of events, say three within one second,
        // leaves a single recheck that runs 1500 ms after the last event.
        handler.removeCallbacks(recheck);
        handler.postDelayed(recheck, 1500L);
    }

    @Override
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        Network current = this.monitor.network;
        // A loss for a network other than the tracked one is ignored; with nothing tracked, any
        // loss clears the state.
        if (current != null && !network.equals(current)) {
            return;
        }
        this.monitor.network = null;
        NetworkMonitor networkMonitor = this.monitor;
        networkMonitor.online = false;
        Handler handler = networkMonitor.handler;
        n_2 recheck = networkMonitor.recheckTask;
        handler.removeCallbacks(recheck);
        handler.postDelayed(recheck, 1500L);
    }
}
