// Stand-in for an ML Kit component type that DependentComponent is built from (looked up by class).
package mlkitcore;

public interface ComponentDependency {
}
