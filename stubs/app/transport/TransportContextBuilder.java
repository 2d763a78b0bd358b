/*
 * Stand-in for Firebase's TransportContext.Builder (the tree's androidx.biometric.e_2 where
 * app.pipeline reads TransportContexts.builder(); that name also stands for unrelated classes):
 * v sets the backend name, f and e hold priority and extras, c builds.
 */
package app.transport;

import app.priority.Priorities;

public final class TransportContextBuilder {
    public String backendName;
    public Priorities f;
    public byte[] e;

    public TransportContextBuilder v(String backendName) {
        this.backendName = backendName;
        return this;
    }

    // The built context; this stand-in keeps the values in the builder.
    public Object c() {
        return this;
    }
}
