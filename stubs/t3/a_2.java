/*
 * Stand-in for ML Kit's MlKitException: c is its error code (14 = UNAVAILABLE, a missing module).
 */
package t3;

public class a_2 extends Exception {
    public int c;
}
