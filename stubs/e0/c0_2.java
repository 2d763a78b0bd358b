/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat.Impl: whether the system bars get dark
 * icons (a light bar background).
 */
package e0;

public abstract class c0_2 {
    // setAppearanceLightNavigationBars
    public abstract void a(boolean light);

    // setAppearanceLightStatusBars
    public abstract void b(boolean light);
}
