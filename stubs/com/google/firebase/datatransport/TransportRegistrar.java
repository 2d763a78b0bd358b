// Stand-in for Firebase's TransportRegistrar factories; no transport runtime exists here.
package com.google.firebase.datatransport;

import app.containers.UrlParser;

public final class TransportRegistrar {
    public static Object a(UrlParser container) {
        return null;
    }

    public static Object b(UrlParser container) {
        return null;
    }

    public static Object c(UrlParser container) {
        return null;
    }
}
