/*
 * Stand-in for a library internal named only by the unused app.scan2.DispatchTask.
 */
package z1;

public class d_2 {
    public int d;
}
