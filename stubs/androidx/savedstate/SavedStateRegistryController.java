/*
 * Stand-in for androidx.savedstate's SavedStateRegistryController: holds the activity's registry `c`.
 */
package androidx.savedstate;

public final class SavedStateRegistryController {
    public final j.t_2 c = new j.t_2();
}
