/*
 * Callbacks of the page's save action that R8 merged into one class, told apart by kind. Each gets
 * the Destination the bytes went to, or null when saving failed. Kind 4 (once flag, callback) passes
 * only the first outcome on; kind 5 (Downloader, callback) passes the outcome of saveBytes on; kind 6
 * (DownloadPlugin, sender) answers the page if the sender is still pending: {"ok":true,"saved":
 * folder} or the "failed" error.
 */
package app.callbacks;

import app.download.Destination;
import app.filepicker.DownloadPlugin;
import app.filepicker.ErrorCode;
import app.filepicker.PayloadParser;
import app.scan2.OneShotSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskCallback implements Function1<Object, Object> {
    public final int kind;
    public final Object a;
    public final Object b;

    public TaskCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.a = first;
        this.b = second;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 4: {
                Ref.ObjectRef once = (Ref.ObjectRef) a;
                if (once.element == null) {
                    once.element = Boolean.TRUE;
                    ((Function1) b).invoke(result);
                }
                break;
            }
            case 5:
                ((Function1) b).invoke(result);
                break;
            default: {
                DownloadPlugin plugin = (DownloadPlugin) a;
                OneShotSender sender = (OneShotSender) b;
                if (plugin.queue.remove(sender)) {
                    try {
                        sender.sendOnce(result instanceof Destination
                                ? new JSONObject().put("ok", true).put("saved", ((Destination) result).folderName)
                                : PayloadParser.errorJson(ErrorCode.FAILED));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
