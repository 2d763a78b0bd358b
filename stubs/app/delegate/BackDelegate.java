/*
 * Stand-in for a library's back-handling lambda target that androidx.activity.g0_2 kind 1 calls;
 * nothing in the app builds that kind.
 */
package app.delegate;

public interface BackDelegate {
    void handleBack();
}
