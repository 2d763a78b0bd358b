// Stand-in for Firebase's ComponentFactory (the copy app.pipeline uses): builds an instance from
// the component container.
package app.components;

import app.containers.ComponentContainer;

public interface InstanceFactory {
    Object create(ComponentContainer container);
}
