// Stand-in for Firebase's FirebaseInstallationsRegistrar factory; no installations service exists here.
package com.google.firebase.installations;

import app.containers.UrlParser;

public final class FirebaseInstallationsRegistrar {
    public static Object a(UrlParser container) {
        return null;
    }
}
