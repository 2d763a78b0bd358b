// Stand-in for Play services' ICloudMessagingService proxy: wraps the service binder.
package app.messaging;

import android.os.IBinder;
import android.os.IInterface;

public final class CloudMessagingService implements IInterface {
    public final IBinder remote;

    public CloudMessagingService(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
