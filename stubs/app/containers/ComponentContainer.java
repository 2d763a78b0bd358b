// Stand-in for Firebase's ComponentContainer (misnamed UrlParser in the tree): all instances of a type.
package app.containers;

import app.components.QualifiedKey;

import java.util.Set;

public interface UrlParser {
    Set getAll(QualifiedKey key);
}
