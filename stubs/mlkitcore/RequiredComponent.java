// Stand-in for an ML Kit component type that is looked up before a DefaultComponent is built.
package mlkitcore;

public interface RequiredComponent {
}
