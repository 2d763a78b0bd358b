/*
 * Runnable for download housekeeping on a Downloader. Kind 0 walks the downloads, camera and
 * picked folders under the app cache directory and deletes old entries; kinds 1, 2 and any other
 * value lower the host activity's download count by one.
 */
package app.download;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

public final class CacheCleanupTask implements Runnable {
    public final int kind;
    public final Downloader host;

    public CacheCleanupTask(Downloader host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Cached files older than one day are deleted
                long threshold = System.currentTimeMillis() - 86400000L;
                List<String> scanTypes = CollectionsKt.listOf(new String[]{"downloads", "camera", "picked"});

                for (String type : scanTypes) {
                    File dir = new File(host.activity.getCacheDir(), type);

                    Iterator<File> walk = FilesKt.walkTopDown(dir).iterator();

                    while (walk.hasNext()) {
                        File file = walk.next();

                        // Only entries that pass the name check against the folder type are
                        // candidates. The result of delete is ignored, so a failed delete does not
                        // stop the walk.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(file.getName(), type) && file.lastModified() < threshold) {
                            file.delete();
                        }
                    }
                }
                break;

            case 1:
                host.host.decrementDownloadCount();
                break;

            case 2:
                host.host.decrementDownloadCount();
                break;

            default:
                host.host.decrementDownloadCount();
                break;
        }
    }
}
