/*
 * Task run through a() that counts a download as started, then hands the bytes, name, MIME type
 * and callback to a BiometricTask of kind 3 on the Downloader's executor.
 */
package app.download;

import app.biometric.BiometricTask;
import app.callback.DownloadCallback;

import java.util.concurrent.RejectedExecutionException;

public final class DispatchTask implements d5.a_2 {
    public final Downloader host;
    public final DownloadCallback callback;
    public final byte[] data;
    public final String fileName;
    public final String mimeType;

    public DispatchTask(Downloader host, DownloadCallback callback, byte[] data, String fileName, String mimeType) {
        this.host = host;
        this.callback = callback;
        this.data = data;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    @Override
    public final Object a() {
        Downloader downloader = this.host;
        DownloadCallback callback = this.callback;
        byte[] data = this.data;
        String fileName = this.fileName;
        String mimeType = this.mimeType;

        // The count is raised before submission. It is lowered again only when the executor
        // refuses the task, and then the callback receives null so the caller still gets a result.
        downloader.host.incrementDownloadCount();

        try {
            downloader.executor.execute(new BiometricTask(downloader, data, fileName, mimeType, callback, 3));
        } catch (RejectedExecutionException e) {
            downloader.host.decrementDownloadCount();
            callback.i(null);
        }
        return r4.h_2.a;
    }
}
