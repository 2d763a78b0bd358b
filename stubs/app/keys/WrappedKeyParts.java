// Stand-in for Play services' Api: name, client builder and client key.
package app.keys;

import app.api.ClientKey;
import app.builders.ClientBuilder;

public final class WrappedKeyParts {
    public final String name;
    public final ClientBuilder builder;
    public final ClientKey key;

    public WrappedKeyParts(String name, ClientBuilder builder, ClientKey key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }
}
