// Stand-in for Firebase's Component: a component's name, types, dependencies and factory.
package components;

import java.util.Set;

public final class ComponentSpec {
    public final String name;
    public final Set providedTypes;
    public final Set dependencies;
    public final int instantiation;
    public final int kind;
    public final InstanceFactory factory;
    public final Set publishedTypes;

    /**
     * Keeps the sets as passed; Firebase's Component wraps each in an unmodifiable view.
     */
    public ComponentSpec(String name, Set providedTypes, Set dependencies, int instantiation,
            int kind, InstanceFactory factory, Set publishedTypes) {
        this.name = name;
        this.providedTypes = providedTypes;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.kind = kind;
        this.factory = factory;
        this.publishedTypes = publishedTypes;
    }
}
