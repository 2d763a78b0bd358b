// Stand-in for Firebase's Qualified: the key of a component type.
package app.components;

public final class QualifiedKey {
    public final Class type;

    private QualifiedKey(Class type) {
        this.type = type;
    }

    public static QualifiedKey of(Class type) {
        return new QualifiedKey(type);
    }
}
