/*
 * Runnables that R8 merged into one class, told apart by kind: 0 registers the back-invoker observer of
 * OnBackPressedDispatcher; 3 deletes one vault namespace; 8 runs a download request; 10 answers the page
 * with the storage figures.
 */
package androidx.activity;

/**
 * Runnable that does one of four tasks, picked by the kind in a; b and c hold that task's two
 * arguments and are cast per kind, so callers must pass them in the order that kind expects.
 */
public final class k_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public k_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // A kind other than 0, 3, 8 or 10 falls to the default branch and throws
        // IllegalStateException naming the kind.
        switch (this.a) {
            // KIND 0 (shell): (activity, dispatcher) adds the back-invoker observer on the main thread.
            case 0:
                ((ComponentActivity) this.b).c.addObserver(new BackInvokerObserver((OnBackPressedDispatcher) this.c, (ComponentActivity) this.b));
                return;
            // KIND 3 (biometric): (vault, ns) deletes one namespace.
            case 3:
                ((app.keystore.KeyVault) this.b).delete((String) this.c);
                return;
            // KIND 8 (download): (downloader, request) fetches the file over HTTP and saves it into
            // Downloads. Redirects are followed by hand through UrlPolicy.resolveRedirect: on-origin
            // downloads are followed, /login ends the session, pages and outside links are opened.
            case 8: {
                app.download.Downloader downloader = (app.download.Downloader) this.b;
                app.download.ResponseDispatcher request = (app.download.ResponseDispatcher) this.c;
                // url is reassigned on each followed redirect, so the page target and the fallback
                // file name come from the last hop, not from the first request.
                String url = (String) request.url;
                java.net.HttpURLConnection connection = null;
                try {
                    // hops counts the redirects followed so far; each pass opens a fresh
                    // connection to the current url.
                    for (int hops = 0; ; hops++) {
                        connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                        // With automatic redirects off, a 3xx reply comes back as it is, so
                        // resolveRedirect can check its Location before anything is requested
                        // there.
                        connection.setInstanceFollowRedirects(false);
                        connection.setRequestProperty("User-Agent", (String) request.userAgent);
                        // The Cookie header is sent only when request.key is set, and it is sent
                        // again on every hop, including hops to redirect targets.
                        if (request.key != null) {
                            connection.setRequestProperty("Cookie", (String) request.key);
                        }
                        int status = connection.getResponseCode();
                        String location = connection.getHeaderField("Location");
                        // A non-3xx status, or a 3xx reply with no Location header, leaves the
                        // loop with the connection still open, and its body is read below.
                        if (status < 300 || status >= 400 || location == null) {
                            break;
                        }
                        connection.disconnect();
                        // Redirects at hops 0 to 4 are checked by the policy; from the sixth
                        // redirect on, NoLink.INSTANCE takes the policy's place.
                        app.codec.UrlResolution next = hops < 5
                                ? downloader.policy.resolveRedirect(url, location) : app.navigation.NoLink.INSTANCE;
                        if (next instanceof app.navigation.FollowLink) {
                            url = ((app.navigation.FollowLink) next).url;
                            continue;
                        }
                        // The posted task reads its url through this Ref; the login branch and the
                        // error branch leave it empty.
                        kotlin.jvm.internal.Ref.ObjectRef target = new kotlin.jvm.internal.Ref.ObjectRef();
                        if (next instanceof app.navigation.LoginLink) {
                            downloader.handler.post(new app.download.DownloadTask(downloader, ((app.navigation.LoginLink) next).url, 1));
                        } else if (next instanceof app.navigation.PageLink) {
                            target.element = ((app.navigation.PageLink) next).url;
                            downloader.handler.post(new app.download.UrlTask(downloader, target, 1));
                        } else if (next instanceof app.navigation.OutsideLink) {
                            target.element = ((app.navigation.OutsideLink) next).url;
                            downloader.handler.post(new app.download.UrlTask(downloader, target, 0));
                        } else {
                            downloader.showErrorToast(com.syladex.safety.R.string.download_failed);
                        }
                        // Any answer other than FollowLink ends the download here without reading
                        // a body; the finally block still disconnects and posts the cleanup task.
                        return;
                    }
                    // The final reply must be 2xx; any other status is handed to a toast task on
                    // the handler.
                    int status = connection.getResponseCode();
                    if (status < 200 || status >= 300) {
                        downloader.handler.post(new app.download.ToastTask(downloader, status, 0));
                        return;
                    }
                    String type = connection.getContentType();
                    // A missing Content-Type counts as application/octet-stream; only a normalized
                    // type of exactly "text/html" is sent back to the page.
                    type = app.download.MimeTypes.normalize(type != null ? type : "application/octet-stream");
                    if (type.equals("text/html")) {
                        // A page, not a file: it is opened in the web view instead.
                        kotlin.jvm.internal.Ref.ObjectRef page = new kotlin.jvm.internal.Ref.ObjectRef();
                        page.element = url;
                        downloader.handler.post(new app.download.UrlTask(downloader, page, 2));
                        return;
                    }
                    app.download.ParsedFile disposition = app.codec.ContentDispositionParser.parse(
                            connection.getHeaderField("Content-Disposition"));
                    // The file name comes from Content-Disposition when that header gives one;
                    // otherwise the last path segment is percent-decoded, so
                    // ".../files/My%20Report.pdf" gives "My Report.pdf".
                    String name = disposition != null ? disposition.fileName : null;
                    if (name == null) {
                        String path = connection.getURL().getPath();
                        name = android.net.Uri.decode(path.substring(path.lastIndexOf('/') + 1));
                    }
                    name = app.download.MimeTypes.withExtension(app.download.MimeTypes.nameOrDefault(name, "download"), type);
                    app.download.FileUri saved;
                    // try-with-resources closes the stream even when saving throws, and that
                    // exception then reaches the catch below.
                    try (java.io.InputStream in = connection.getInputStream()) {
                        saved = downloader.saveToDownloads(in, name, type);
                    }
                    // request.flag picks the follow-up: a biometric task that gets the saved file,
                    // or a download task that gets only its name.
                    if (request.flag) {
                        downloader.handler.post(new app.biometric.BiometricTask(downloader, saved, saved.name, type, new l0_2(3), 1));
                    } else {
                        downloader.handler.post(new app.download.DownloadTask(downloader, saved.name, 0));
                    }
                } catch (java.io.IOException | RuntimeException e) {
                    downloader.showErrorToast(com.syladex.safety.R.string.download_failed);
                } finally {
                    // connection holds the last hop's connection, or null if the first
                    // openConnection call failed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // Lowers the download count raised by BridgeSupplier.
                    downloader.handler.post(new app.download.CacheCleanupTask(downloader, 3));
                }
                return;
            }
            // KIND 10 (onsite): (context, sender) answers the free and total bytes of the app's storage.
            case 10: {
                app.scan2.OneShotSender sender = (app.scan2.OneShotSender) this.c;
                // -1 marks a figure that was not read; only total is tested, so if StatFs or
                // either getter throws before total is set, the error answer is sent.
                long free = -1;
                long total = -1;
                try {
                    android.os.StatFs fs = new android.os.StatFs(((android.content.Context) this.b).getFilesDir().getPath());
                    free = fs.getAvailableBytes();
                    total = fs.getTotalBytes();
                } catch (RuntimeException e) {
                    // Answered as failed below.
                }
                try {
                    // The page gets either {"error":"failed"} or {"free":bytes,"total":bytes},
                    // with both figures taken from the app's files directory.
                    sender.sendOnce(total < 0 ? new org.json.JSONObject().put("error", "failed")
                            : new org.json.JSONObject().put("free", free).put("total", total));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            default:
                throw new IllegalStateException("kind " + this.a);
        }
    }
}
