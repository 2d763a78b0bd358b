/*
 * The page reports that the user logged out.
 */
package webbridge;

public final class LogoutRequest extends BridgeRequest {
    public static final LogoutRequest INSTANCE = new LogoutRequest();
}
