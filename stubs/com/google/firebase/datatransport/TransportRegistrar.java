// Stand-in for Firebase's TransportRegistrar factories; no transport runtime exists here.
package com.google.firebase.datatransport;

import app.containers.ComponentContainer;

public final class TransportRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }

    public static Object b(ComponentContainer container) {
        return null;
    }

    public static Object c(ComponentContainer container) {
        return null;
    }
}
