/*
 * Runnable that hands the URL held in a payload to the host activity reachable through the
 * Downloader. Kind 0 opens it as an external URL; every other kind goes through navigateIfAllowed,
 * so kinds 1, 2 and any unknown value behave the same.
 */
package app.download;

import com.syladex.safety.MainActivity;

import kotlin.jvm.internal.Ref;

public final class UrlTask implements Runnable {
    public final int kind;
    public final Downloader host;
    public final Ref.ObjectRef payload;

    public UrlTask(Downloader host, Ref.ObjectRef payload, int kind) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                Downloader downloader = this.host;
                MainActivity mainActivity = downloader.host;
                // The payload's element field must hold a String; any other type fails this cast with a
                // ClassCastException when the task runs.
                String url = (String) this.payload.element;

                mainActivity.handleExternalUrl(url);
            }
            case 1 -> {
                Downloader downloader = this.host;
                MainActivity mainActivity = downloader.host;
                String url = (String) this.payload.element;

                mainActivity.navigateIfAllowed(url);
            }
            case 2 -> {
                Downloader downloader = this.host;
                MainActivity mainActivity = downloader.host;
                String url = (String) this.payload.element;

                mainActivity.navigateIfAllowed(url);
            }
            default -> {
                Downloader downloader = this.host;
                MainActivity mainActivity = downloader.host;
                String url = (String) this.payload.element;

                mainActivity.navigateIfAllowed(url);
            }
        }
    }
}
