// Stand-in for Play services' Api.AbstractClientBuilder (kind picks the client built).
package app.builders;

public final class ClientBuilder {
    public final int kind;

    public ClientBuilder(int kind) {
        this.kind = kind;
    }
}
