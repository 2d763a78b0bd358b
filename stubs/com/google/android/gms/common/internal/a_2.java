/*
 * Stand-in for Play services' GmsClient base (R8-named a_2): the members a service client supplies
 * (a minimum service version, c the binder wrapper, f the features, j the interface descriptor,
 * k the start action, o whether it uses the dynamic lookup).
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.api.ConnectionFailedListener;
import app.api.ConnectionOptions;
import app.client.ConnectionCallbacks;
import app.feature.Feature;

public abstract class a_2 {
    public final Context context;
    public final Looper looper;

    public a_2(Context context, Looper looper, int groupId, ConnectionCallbacks connectionCallbacks,
            ConnectionFailedListener onConnectionFailedListener, ConnectionOptions connectionOptions) {
        this.context = context;
        this.looper = looper;
    }

    public abstract int a();

    public abstract IInterface c(IBinder iBinder);

    public abstract Feature[] f();

    public abstract String j();

    public abstract String k();

    public abstract boolean o();
}
