/*
 * Stand-in for ML Kit's optional-module id.
 */
package modules;

public final class ModuleId {
    public final String name;

    public ModuleId(String name) {
        this.name = name;
    }
}
