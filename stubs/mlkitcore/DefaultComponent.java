// Stand-in for an ML Kit component built by ComponentFactory type 8.
package mlkitcore;

public final class DefaultComponent {
}
