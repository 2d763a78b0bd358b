// Stand-in for Firebase's ComponentContainer: all instances of a type.
package app.containers;

import app.components.QualifiedKey;

import java.util.Set;

public interface ComponentContainer {
    Set getAll(QualifiedKey key);
}
