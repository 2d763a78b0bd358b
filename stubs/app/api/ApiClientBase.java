// Stand-in for Play services' GoogleApi: a client over one Api with its options and settings.
package app.api;

import android.app.Activity;
import android.content.Context;

import app.keys.WrappedKeyParts;

public class ApiClientBase {
    public final Context context;
    public final WrappedKeyParts api;

    public ApiClientBase(Context context, Activity activity, WrappedKeyParts api, ApiOptions options,
            ApiSettings settings) {
        this.context = context;
        this.api = api;
    }
}
