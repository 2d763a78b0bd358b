/*
 * Stand-in for androidx.webkit's ServiceWorkerControllerCompat holder: a.e is the service-worker settings.
 */
package a1;

public final class c_2 {
    public static final c_2 a = new c_2();

    public final Object e = new b1.j_2();
}
