/*
 * Stand-in for Play services' OnSuccessListener.
 */
package tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
