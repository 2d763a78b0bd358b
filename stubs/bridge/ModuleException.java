/*
 * Stand-in for Play services' ApiException raised when a module request fails.
 */
package bridge;

public final class ModuleException extends Exception {
    public ModuleException(String message) {
        super(message);
    }
}
