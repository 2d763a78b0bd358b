/*
 * OK in the download prompt: downloads the url. The file name from the server's Content-Disposition,
 * when known, is kept with the prompt; the downloader names the file itself.
 */
package shell;

import android.content.DialogInterface;

import com.syladex.safety.MainActivity;

public final class PromptClickListener implements DialogInterface.OnClickListener {
    public final String fileName;
    public final MainActivity activity;
    public final String url;

    public PromptClickListener(String fileName, MainActivity activity, String url) {
        this.fileName = fileName;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.downloader.download(url, true);
    }
}
