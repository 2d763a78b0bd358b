// Stand-in for Firebase's ComponentContainer: looks a component up by its class.
package containers;

public interface DependencyContainer {
    Object get(Class type);
}
