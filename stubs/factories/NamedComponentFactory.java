// Stand-in for Firebase's named-component factory wrapper: builds through the wrapped component's
// factory.
package factories;

import components.ComponentSpec;
import components.InstanceFactory;
import containers.DependencyContainer;

public final class NamedComponentFactory implements InstanceFactory {
    public final int kind;
    public final String name;
    public final ComponentSpec component;

    public NamedComponentFactory(int kind, String name, ComponentSpec component) {
        this.kind = kind;
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(DependencyContainer container) {
        return component.factory.create(container);
    }
}
