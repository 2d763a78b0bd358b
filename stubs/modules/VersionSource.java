// Stand-in for Play services' DynamiteModule.VersionPolicy.IVersions: local and remote versions.
package modules;

import android.content.Context;

public interface VersionSource {
    int localVersion(Context context, String packageName);

    int remoteVersion(Context context, String packageName, boolean forceStaging);
}
