/*
 * Stand-in for Play services' Preconditions.checkNotEmpty.
 */
package checks;

public final class Checks {
    public static String notEmpty(String value, Object message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}
