// Stand-in for a Firebase callback interface that app.pipeline.ComponentFactory implements: isEnabled.
package app.components;

public interface ValueFunction {
    boolean isEnabled();
}
