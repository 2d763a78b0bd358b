// Stand-in for Firebase's DefaultUserAgentPublisher: the registered versions and the registry.
package app.versions;

import java.util.Set;

public final class VersionPublisher {
    public final Set versions;
    public final VersionRegistry registry;

    public VersionPublisher(Set versions, VersionRegistry registry) {
        this.versions = versions;
        this.registry = registry;
    }
}
