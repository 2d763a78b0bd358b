/*
 * Declares the shared cloud messaging API key and a client class that passes its context,
 * activity, key, options and settings straight to ApiClientBase.
 */
package app.messaging;

import android.app.Activity;
import android.content.Context;

import app.api.ApiClientBase;
import app.api.ApiOptions;
import app.api.ApiSettings;
import app.api.ClientKey;
import app.builders.ClientBuilder;
import app.keys.WrappedKeyParts;

public final class CloudMessagingApi extends ApiClientBase {
    public static final WrappedKeyParts API;

    static {
        ClientKey client = new ClientKey();
        ClientBuilder options = new ClientBuilder(1);
        // Built once in the static initializer and shared by every client under the name
        // CloudMessaging.API.
        API = new WrappedKeyParts("CloudMessaging.API", options, client);
    }

    public CloudMessagingApi(Context context, Activity activity, WrappedKeyParts api,
            ApiOptions options, ApiSettings settings) {
        super(context, activity, api, options, settings);
    }
}
