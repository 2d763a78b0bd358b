// Stand-in for Firebase's ComponentFactory: builds a component's instance from the container.
package components;

import containers.DependencyContainer;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
