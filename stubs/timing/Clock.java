// Stand-in for Play services' Clock: the current wall-clock time.
package timing;

public interface Clock {
    long now();
}
