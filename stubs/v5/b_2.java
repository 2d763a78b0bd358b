/*
 * Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil.castToSuppLibClass: wraps an invocation
 * handler in a proxy of the given boundary interface.
 */
package v5;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class b_2 {
    public static Object a(Class<?> boundary, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(b_2.class.getClassLoader(), new Class<?>[]{boundary}, handler);
    }
}
