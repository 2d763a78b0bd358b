/*
 * Converts picked images whose type is not supported into JPEG files under the cache directory,
 * then posts the full list of URIs back on the main looper. run handles each URI in order. It asks
 * the resolver for the type and decides whether conversion is needed. It then decodes with a 3000
 * px bound (ImageDecoder from API 28, a two-pass BitmapFactory decode before that), writes the
 * JPEG and exposes it through FileProvider. The result list keeps input order and size, and each
 * entry is either the converted URI or the original. Instances are built by
 * FileChooserController.handleSelection and run on its single-thread executor.
 */
package app.filepicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * Re-encodes picked images as JPEG cache files off the main thread, then posts the
 * resulting URIs back to the controller. A failed conversion passes the original
 * URI through unchanged.
 *
 * An image is converted only when its lower-cased, parameter-stripped mime starts
 * with "image/", is not one of {@link MimeTypes#IMAGE_MIME_TYPES}, is not SVG,
 * and is not one of the types the filter accepts.
 */
public final class PickedImageConverter implements Runnable {
    /**
     * Picked URIs; the output list mirrors this order one to one.
     */
    public final List<Uri> items;
    public final FileChooserController controller;
    public final ContentResolver resolver;
    public final MimeTypeSpec filter;
    /**
     * Copied from the controller's request id when the conversion is submitted, and carried into the
     * main-thread result task.
     */
    public final int requestId;

    public PickedImageConverter(List<Uri> items, FileChooserController controller, ContentResolver resolver, MimeTypeSpec filter, int requestId) {
        this.items = items;
        this.controller = controller;
        this.resolver = resolver;
        this.filter = filter;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        ContentResolver resolver = this.resolver;
        Iterable<Uri> source = this.items;
        MimeTypeSpec filter = this.filter;
        // Each input adds exactly one element, so results ends with the same size as items.
        List<Uri> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
        for (Uri uri : source) {
            String mime = null;
            try {
                // getType can throw for an unknown or revoked URI, which is treated like a missing
                // type; a null type skips conversion and the URI passes through unchanged.
                mime = resolver.getType(uri);
            } catch (Exception e) {
                mime = null;
            }
            boolean unsupportedImage = false;
            if (mime != null) {
                String lowerCase = mime.toLowerCase(Locale.ROOT);
                String stripped = StringsKt.trim(StringsKt.substringBefore(lowerCase, ';', lowerCase)).toString();
                // A type listed in MIME_TYPES, SVG, or any type the page filter names is kept as
                // picked; an image/ type outside all three is converted.
                unsupportedImage = stripped != null && stripped.startsWith("image/") && !MimeTypes.IMAGE_MIME_TYPES.contains(stripped) && !stripped.equals("image/svg+xml") && !filter.mimeTypes.contains(stripped);
            }
            Uri converted = null;
            if (unsupportedImage) {
                Context context = this.controller.activity;
                String photoName = app.download.MimeTypes.nameOrDefault(queryDisplayName(context, uri), "photo");
                // A fresh UUID directory for each image keeps two picks with the same display name
                // from overwriting each other; the directory is created just before writing.
                File out = new File(new File(context.getCacheDir(), "picked/" + UUID.randomUUID()), photoName.concat(".jpg"));
                ContentResolver resolver2 = this.resolver;
                Bitmap bitmap = null;
                try {
                    if (Build.VERSION.SDK_INT >= 28) {
                        // From API 28 a single decode runs, with ImageDownscaler choosing the
                        // target size from the header.
                        bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver2, uri), new ImageDownscaler());
                    } else {
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        // The first pass reads only the dimensions, so the sample size is chosen
                        // without allocating pixels.
                        bounds.inJustDecodeBounds = true;
                        InputStream ins = resolver2.openInputStream(uri);
                        if (ins != null) {
                            try {
                                BitmapFactory.decodeStream(ins, null, bounds);
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(ins, t);
                                throw t;
                            }
                            ins.close();
                        }
                        // Halve the sample size until the longest edge fits in 3000 px.
                        int sample = 1;
                        int longest = Math.max(bounds.outWidth, bounds.outHeight);
                        // Example: for 8000×6000, 8000 > 3000 gives sample 2, 4000 > 3000 gives
                        // sample 4, and 2000 stops the loop, so the bitmap is decoded at
                        // 2000×1500.
                        while (longest / sample > 3000) {
                            sample *= 2;
                        }
                        BitmapFactory.Options decode = new BitmapFactory.Options();
                        decode.inSampleSize = sample;
                        // The stream is reopened because the bounds pass consumed the first one.
                        InputStream ins2 = resolver2.openInputStream(uri);
                        if (ins2 != null) {
                            Bitmap decoded;
                            try {
                                decoded = BitmapFactory.decodeStream(ins2, null, decode);
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(ins2, t);
                                throw t;
                            }
                            ins2.close();
                            bitmap = decoded;
                        }
                    }
                } catch (Exception | OutOfMemoryError e2) {
                    // Any decoding failure, including running out of memory on a huge image,
                    // leaves bitmap null, so the original URI is used.
                    bitmap = null;
                }
                boolean success = false;
                if (bitmap != null) {
                    try {
                        File parent = out.getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }
                        FileOutputStream os = new FileOutputStream(out);
                        boolean ok;
                        try {
                            // Quality 90; success also needs a non-empty file, so a zero-byte
                            // write counts as failure.
                            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(os, t);
                            throw t;
                        }
                        os.close();
                        success = ok && out.length() > 0;
                    } catch (IOException e3) {
                        success = false;
                    } finally {
                        // Recycled whether or not writing succeeded, since only the file is used
                        // afterwards.
                        bitmap.recycle();
                    }
                }
                if (success) {
                    String authority = (String) this.controller.launcherCache.getValue();
                    // The cache file is handed on as a content URI under the controller's
                    // authority, not as a file path.
                    converted = FileProvider.getUriForFile(context, authority, out);
                } else {
                    Log.w("ShellFiles", "could not convert " + mime + " to JPEG; passing the original");
                }
            }
            // Non-image types, kept images and failed conversions all fall through to the original
            // URI.
            results.add(converted != null ? converted : uri);
        }
        // Results go to the main looper together with the request id and controller; run never
        // touches the pending callback itself.
        this.controller.mainHandler.post(new androidx.activity.PickedImagesDelivery(this.requestId, this.controller, results));
    }

    /** The document's display name without its extension, or null when it can't be read. */
    private static String queryDisplayName(Context context, Uri uri) {
        String displayName;
        try {
            // Only the first row of the display name column is read.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                displayName = cursor.moveToFirst() ? cursor.getString(0) : null;
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            cursor.close();
        } catch (Exception e) {
            return null;
        }
        String unsafeName = displayName;
        if (unsafeName == null) {
            return null;
        }
        // For "holiday.png" the result is "holiday"; a name without a dot is returned whole.
        int dotIndex = StringsKt.lastIndexOf(unsafeName, '.', StringsKt.getLastIndex(unsafeName), false);
        if (dotIndex == -1) {
            return unsafeName;
        }
        return unsafeName.substring(0, dotIndex);
    }
}
