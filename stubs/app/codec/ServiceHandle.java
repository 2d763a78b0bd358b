// Stand-in for the ML Kit service handle that ServiceHolder keeps.
package app.codec;

public final class ServiceHandle {
}
