/*
 * Stand-in for the string-concatenation outlines that R8 placed in androidx.datastore.preferences.protobuf.f_2:
 * e joins two values, f joins three (the *Link toString methods, Origin, ConfigSupplier).
 */
package androidx.datastore.preferences.protobuf;

public final class f_2 {
    public static String e(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String f(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }
}
