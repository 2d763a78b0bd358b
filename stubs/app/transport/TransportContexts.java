// Stand-in for Firebase's TransportContext: the builder factory.
package app.transport;

public final class TransportContexts {
    public static TransportContextBuilder builder() {
        return new TransportContextBuilder();
    }
}
