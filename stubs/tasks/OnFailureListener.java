/*
 * Stand-in for Play services' OnFailureListener (o = onFailure, the name its implementers use).
 */
package tasks;

public interface OnFailureListener {
    void o(Exception e);
}
