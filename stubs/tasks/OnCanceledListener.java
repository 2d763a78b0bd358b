/*
 * Stand-in for Play services' OnCanceledListener (e = onCanceled, the name its implementer uses).
 */
package tasks;

public interface OnCanceledListener {
    void e();
}
