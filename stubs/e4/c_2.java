/*
 * Stand-in for a library internal named only by the unused app.scan2.DispatchTask.
 */
package e4;

public class c_2 {
}
