/*
 * Stand-in for a library internal named only by the unused app.scan2.DispatchTask.
 */
package a2;

public class m_2 {
}
