/*
 * Stand-in for androidx.activity's Cancellable.
 */
package androidx.activity;

public interface d_2 {
    void cancel();
}
