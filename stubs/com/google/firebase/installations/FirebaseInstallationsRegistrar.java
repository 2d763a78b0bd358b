// Stand-in for Firebase's FirebaseInstallationsRegistrar factory; no installations service exists here.
package com.google.firebase.installations;

import app.containers.ComponentContainer;

public final class FirebaseInstallationsRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }
}
