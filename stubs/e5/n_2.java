/*
 * Stand-in for a library internal named only by the unused app.scan2.DispatchTask.
 */
package e5;

public class n_2 {
}
