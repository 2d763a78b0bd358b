/*
 * Resolves the app's sender id once at construction and opens the named preference store for it.
 * The senderId option is used as it is; only when that option is null is the id taken from the
 * application id.
 */
package messaging.identity;

import android.content.Context;

import app.codec.MarkerFactory;

import appcore.AppInstance;
import appcore.AppOptions;

import markers.Marker;

import storage.PreferenceStore;

public final class AppIdentity {

    public static final Marker PUSH_SCOPE = MarkerFactory.create("|S||P|");

    public static final Marker ID_SCOPE = MarkerFactory.create("|S|id");

    public static final String[] SCOPE_NAMES = {"*", "FCM", "GCM", ""};
    public final String appId;
    public final PreferenceStore store;

    public AppIdentity(AppInstance app) {
        Object storeLock = PreferenceStore.LOCK;
        // ensureActive is called again before each later read of app state.
        app.ensureActive();
        Context context = app.context;
        this.store = new PreferenceStore(context, "com.google.android.gms.appid");
        app.ensureActive();
        AppOptions options = app.options;
        String appIdFromOptions = options.senderId;
        String localAppId = appIdFromOptions;
        if (appIdFromOptions == null) {
            app.ensureActive();
            String googleAppId = options.applicationId;
            localAppId = googleAppId;
            // "1:<id>:..." or "2:<id>:..." ids carry the id as second of four segments
            if (googleAppId.startsWith("1:") || googleAppId.startsWith("2:")) {
                String[] segments = googleAppId.split(":");
                if (segments.length == 4) {
                    localAppId = segments[1];
                    if (localAppId.isEmpty()) {
                        localAppId = null;
                    }
                } else {
                    localAppId = null;
                }
            }
        }
        this.appId = localAppId;
    }
}
