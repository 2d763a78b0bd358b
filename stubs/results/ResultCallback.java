/*
 * Stand-in for androidx.activity's ActivityResultCallback: onResult gets the contract's parsed output.
 */
package results;

public interface ResultCallback {
    void onResult(Object result);
}
