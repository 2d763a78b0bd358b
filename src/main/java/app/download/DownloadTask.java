/*
 * Runnable with three behaviours chosen by kind, all acting on a Downloader and one string. Kind 0
 * announces a system download of the named file. Kind 1 reports an expired session and navigates
 * to a login page. Kind 2 is the default, and the two-argument constructor picks it; it parses the data: URL
 * into a MIME type and bytes, saves them, and always posts a CacheCleanupTask of
 * kind 2 afterwards.
 */
package app.download;

import android.os.Handler;
import android.widget.Toast;

import androidx.activity.l0_2;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;

import java.io.IOException;

import app.codec.DataUrl;

import app.navigation.Origin;
import app.navigation.UrlPolicy;

public final class DownloadTask implements Runnable {
    public final int kind;
    public final Downloader host;
    public final String text;

    public DownloadTask(Downloader downloader, String url, int n) {
        this.kind = n;
        this.host = downloader;
        this.text = url;
    }

    /**
     * Fixes kind to 2, so run() takes the default parse-and-save branch.
     */
    public DownloadTask(String url, Downloader downloader) {
        this.kind = 2;
        this.text = url;
        this.host = downloader;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Downloader downloader = this.host;
        String url = this.text;

        switch (kind) {
            case 0:
                MainActivity mainActivity = downloader.host;
                CharSequence finalFileName = url;
                String msg = downloader.activity.getString(R.string.download_system, finalFileName);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                Toast.makeText(mainActivity, msg, Toast.LENGTH_LONG).show();
                break;

            case 1:
                MainActivity mainActivity2 = downloader.host;
                int msgRes = R.string.download_session_expired;
                String msg2 = downloader.activity.getString(msgRes);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(msg2, "getString(...)");
                Toast.makeText(mainActivity2, msg2, Toast.LENGTH_LONG).show();

                UrlPolicy policy = downloader.policy;
                // When hasOrigin rejects the URL, the target becomes "/login" resolved against the
                // origin findOrigin matches, or against the one drawn from policy.origins when
                // nothing matches. Otherwise the original URL is kept.
                if (!policy.hasOrigin(url)) {
                    Origin match = policy.findOrigin(url);
                    if (match == null) {
                        match = kotlin.collections.CollectionsKt.first(policy.origins);
                    }
                    url = match.resolvePath("/login");
                }
                downloader.host.navigateIfAllowed(url);
                break;

            default:
                Handler handler = downloader.handler;
                try {
                    DataUrl parsed = DataUrl.parse(url);

                    // A null parse result means the text could not be turned into a file.
                    // Returning here skips the save but still runs the finally block.
                    if (parsed == null) {
                        downloader.showErrorToast(R.string.download_failed);
                        return;
                    }

                    String mimeType = parsed.mimeType;
                    byte[] cleartext = parsed.bytes;

                    // The file name is "download" with the extension of the data's MIME type.
                    String fileName = MimeTypes.withExtension("download", mimeType);
                    downloader.saveBytes(cleartext, fileName, mimeType, new l0_2(3));
                } catch (IOException e) {
                    downloader.showErrorToast(R.string.download_failed);
                } finally {
                    // The download counter is released on every path
                    handler.post(new CacheCleanupTask(downloader, 2));
                }
                break;
        }
    }
}
