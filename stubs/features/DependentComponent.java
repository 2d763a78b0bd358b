// Stand-in for an ML Kit component built by ComponentFactory type 2 from its dependency.
package features;

import mlkitcore.ComponentDependency;

public final class DependentComponent {
    public final ComponentDependency dependency;

    public DependentComponent(ComponentDependency dependency) {
        this.dependency = dependency;
    }
}
