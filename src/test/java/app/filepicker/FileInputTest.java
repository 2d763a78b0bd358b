/*
 * The page's file input, run through the WebView's chrome client as MainActivity sets it up: the source
 * dialog, the camera, the gallery (with conversion to JPEG) and the document picker, and cancelling.
 */
package app.filepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.WebChromeClient.FileChooserParams;

import com.syladex.safety.MainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FileInputTest {
    private MainActivity activity;
    /**
     * One-slot holder the chooser callback writes into; the start value {Uri.EMPTY} differs from
     * null, so a cancel that delivers null shows as null.
     */
    private Uri[][] delivered;

    @Before
    public void start() {
        // Granted before the activity is built, so choosing Camera launches the capture without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
    }

    // The page's <input type=file accept=...>; the delivered files land in delivered[0].
    private void choose(String accept) {
        delivered = new Uri[][]{{Uri.EMPTY}};
        // An open-one-file request with a single accept type and no capture hint, as a plain file
        // input gives.
        FileChooserParams params = new FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{accept}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        // The callback stores whatever is delivered; idling runs the source dialog or picker
        // launch the chrome client posted.
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, uris -> delivered[0] = uris, params);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent launched() {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void answer(Intent request, Intent result) throws Exception {
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        // Results are processed on the camera manager's executor, so the test waits for it before
        // idling to run the delivery posted back.
        activity.cameraManager.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraPhotoIsDelivered() throws Exception {
        choose("image/*");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Camera", shadowOf(dialog).getItems()[0]);
        assertEquals("Gallery", shadowOf(dialog).getItems()[1]);
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = launched();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A one-byte photo is written at the camera file before the capture result arrives.
        try (FileOutputStream out = new FileOutputStream(activity.cameraManager.cameraFile)) {
            out.write(1);
        }
        // The capture result carries no data; the delivered URI is the one given to the camera in
        // EXTRA_OUTPUT.
        answer(capture, null);
        assertArrayEquals(new Uri[]{capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class)}, delivered[0]);
    }

    // A gallery whose images come as streams only, as the photo picker's often do.
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/gif"; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException { throw new FileNotFoundException(); }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
    }

    @Test
    public void galleryImageThePageCannotTakeBecomesJpeg() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "gallery.example");
        Uri gif = Uri.parse("content://gallery.example/cat");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A blank 40 × 30 GIF, reported as image/gif by the provider, which the app converts to
        // JPEG.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "gif", bytes);
        shadowOf(activity.getContentResolver()).registerInputStream(gif, new ByteArrayInputStream(bytes.toByteArray()));
        choose("image/*");
        // Item 1 is Gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answer(launched(), new Intent().setData(gif));
        String path = delivered[0][0].getPath();
        // The converted file is delivered under the cache's picked folder as photo.jpg; stripping
        // "/cache/" maps the path onto the app's cache directory to check it is not empty.
        assertTrue(path, path.startsWith("/cache/picked/") && path.endsWith("/photo.jpg"));
        assertTrue(new File(activity.getCacheDir(), path.substring("/cache/".length())).length() > 0);
    }

    @Test
    public void documentPickerAndCancel() throws Exception {
        // A ".pdf" accept goes straight to the document picker with no source dialog, its
        // extension mapped to application/pdf.
        choose(".pdf");
        Intent open = launched();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        assertArrayEquals(new String[]{"application/pdf"}, open.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri doc = Uri.parse("content://docs.example/1");
        answer(open, new Intent().setData(doc));
        assertArrayEquals(new Uri[]{doc}, delivered[0]);

        // An empty accept shows a dialog whose second item is Files; cancelling it delivers null
        // to the page.
        choose("");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Files", shadowOf(dialog).getItems()[1]);
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(delivered[0]);
    }
}
