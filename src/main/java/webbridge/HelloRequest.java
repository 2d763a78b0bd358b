/*
 * The page's hello: asks for the app's version, bridge level and features.
 */
package webbridge;

public final class HelloRequest extends BridgeRequest {
    public static final HelloRequest INSTANCE = new HelloRequest();
}
