/*
 * Runnable that shows a long toast on the Downloader's host activity, with text read from the
 * Downloader's activity resources. Kind 0 treats arg as an HTTP status code and formats it into
 * the HTTP failure message; any other kind treats arg as a string resource id.
 */
package app.download;

import android.widget.Toast;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;

public final class ToastTask implements Runnable {
    public final int kind;
    public final Downloader host;
    public final int arg;

    public ToastTask(Downloader host, int arg, int kind) {
        this.kind = kind;
        this.host = host;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                Downloader downloader = this.host;
                MainActivity mainActivity = downloader.host;
                int statusCode = arg;

                String httpErrorMessage = downloader.activity.getString(R.string.download_failed_http, statusCode);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(httpErrorMessage, "getString(...)");

                // Toast.makeText needs a thread with a Looper, so run() belongs on such a thread,
                // for example through a Handler post.
                Toast.makeText(mainActivity, httpErrorMessage, Toast.LENGTH_LONG).show();
            }
            default -> {
                Downloader downloader = this.host;
                MainActivity mainActivity = downloader.host;
                int msgRes = arg;

                String msg = downloader.activity.getString(msgRes);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");

                Toast.makeText(mainActivity, msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
