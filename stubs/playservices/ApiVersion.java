/*
 * Stand-in for the Play-services version the code scanner requires.
 */
package playservices;

public final class ApiVersion {
    public static final int REQUIRED = 0;
}
