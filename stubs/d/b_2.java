/*
 * Stand-in for androidx.activity's PickVisualMedia helpers: a() = the R SDK-extension version, which
 * tells whether the system photo picker exists below API 33; the picker intent for a request; the
 * picked URIs of a result.
 */
package d;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class b_2 {
    public static int a() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    // The system photo picker where it exists, else the document picker, for one or several items.
    public static Intent pickIntent(c.h_2 request, boolean multiple) {
        String type = request.a instanceof e_2 ? "image/*" : null;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33 || (sdk >= 30 && a() >= 2)) {
            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            if (type != null) {
                intent.setType(type);
            }
            if (multiple) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, Math.min(request.b, MediaStore.getPickImagesMaxLimit()));
            }
            return intent;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        if (type != null) {
            intent.setType(type);
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    // The result's data URI and clip URIs, each once.
    public static List<Uri> clipDataUris(Intent intent) {
        LinkedHashSet<Uri> uris = new LinkedHashSet<>();
        if (intent.getData() != null) {
            uris.add(intent.getData());
        }
        ClipData clip = intent.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        return new ArrayList<>(uris);
    }
}
