// Stand-in for the scope marker that MarkerFactory creates.
package markers;

public final class Marker {
    public final String value;

    public Marker(String value) {
        this.value = value;
    }
}
