/*
 * Binds to the cloud messaging service through the a_2 base class, whose overrides supply the
 * interface descriptor, start action, feature list and a binder wrapper. The constructor hands the
 * looper, group id, callbacks and options to the base class unchanged.
 */
package app.messaging;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.api.ConnectionFailedListener;
import app.api.ConnectionOptions;
import app.client.ConnectionCallbacks;
import app.feature.Feature;
import app.featureset.FeatureSets;

public final class CloudMessagingClient extends com.google.android.gms.common.internal.a_2 {
    public CloudMessagingClient(Context context, Looper looper, int groupId,
            ConnectionCallbacks connectionCallbacks,
            ConnectionFailedListener onConnectionFailedListener, ConnectionOptions connectionOptions) {
        super(context, looper, groupId, connectionCallbacks, onConnectionFailedListener,
                connectionOptions);
    }

    @Override
    public final int a() {
        return 261200000;
    }

    @Override
    public final IInterface c(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // When the binder was created in this process under this descriptor, the local object is
        // returned as is; otherwise the binder is wrapped in a new CloudMessagingService.
        IInterface iInterface = iBinder.queryLocalInterface(
                "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
        if (iInterface instanceof CloudMessagingService) {
            return (CloudMessagingService) iInterface;
        } else {
            return new CloudMessagingService(iBinder);
        }
    }

    @Override
    public final Feature[] f() {
        return FeatureSets.MESSAGING;
    }

    @Override
    public final String j() {
        // This must equal the descriptor queried in c, or local lookups would never match.
        return "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
    }

    @Override
    public final String k() {
        return "com.google.android.gms.cloudmessaging.service.START";
    }

    @Override
    public final boolean o() {
        return true;
    }
}
