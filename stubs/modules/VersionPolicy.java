// Stand-in for Play services' DynamiteModule.VersionPolicy: picks the local or the remote module.
package modules;

import android.content.Context;

public interface VersionPolicy {
    VersionSelection select(Context context, String packageName, VersionSource versionLoader);
}
