/*
 * Stand-in for the Firebase encoders' field-descriptor helpers, which R8 merged into
 * androidx.datastore.preferences.protobuf.f_2 (a name the tree also uses for unrelated classes):
 * KEY and VALUE, the descriptors of a map entry, and the static calls with which the encoders'
 * class initializers chain their field descriptors (h/j add an annotation property, l/n number a
 * descriptor, p takes the finished chain).
 */
package app.codec;

import java.util.Collections;

public final class FieldDescriptors {
    public static final Object KEY = "key";
    public static final Object VALUE = "value";

    public static Object h(Class<?> annotationType, Object annotation) {
        return Collections.singletonMap(annotationType, annotation);
    }

    public static Object j(Class<?> annotationType, Object annotation) {
        return Collections.singletonMap(annotationType, annotation);
    }

    public static Object l(Object descriptor, int tag) {
        return descriptor;
    }

    public static Object n(Object descriptor, int tag) {
        return descriptor;
    }

    public static void p(Object descriptor) {
    }
}
