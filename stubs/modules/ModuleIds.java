/*
 * Stand-in for ML Kit's module-id lookup.
 */
package modules;

public final class ModuleIds {
    public static ModuleId forModule(String name) {
        return new ModuleId(name);
    }
}
