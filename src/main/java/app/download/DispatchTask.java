/*
 * Task run through invoke() that counts a download as started, then hands the bytes, name, MIME type
 * and callback to a BiometricTask of kind 3 on the Downloader's executor.
 */
package app.download;

import app.biometric.BiometricTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.RejectedExecutionException;

public final class DispatchTask implements Function0<Object> {
    public final Downloader host;
    public final Function1 callback;
    public final byte[] data;
    public final String fileName;
    public final String mimeType;

    public DispatchTask(Downloader host, Function1 callback, byte[] data, String fileName, String mimeType) {
        this.host = host;
        this.callback = callback;
        this.data = data;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    @Override
    public final Object invoke() {
        Downloader downloader = this.host;
        Function1 callback = this.callback;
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
            callback.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
