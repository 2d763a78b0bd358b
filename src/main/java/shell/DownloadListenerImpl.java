/*
 * A response the WebView cannot show (a file): the user is asked before it is downloaded, with the
 * file name from its Content-Disposition header when there is one.
 */
package shell;

import android.webkit.DownloadListener;

import app.codec.ContentDispositionParser;
import app.download.ParsedFile;

import com.syladex.safety.MainActivity;

public final class DownloadListenerImpl implements DownloadListener {
    public final MainActivity activity;

    public DownloadListenerImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
            long contentLength) {
        ParsedFile parsed = contentDisposition != null ? ContentDispositionParser.parse(contentDisposition) : null;
        activity.showDownloadDialog(url, parsed != null ? parsed.fileName : null);
    }
}
