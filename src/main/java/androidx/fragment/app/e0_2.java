/*
 * The activity-result contracts that R8 merged into one class, by kind: 1 OpenDocument (MIME types ->
 * Uri or null), 2 OpenMultipleDocuments (MIME types -> Uris), 3 PickVisualMedia (c.h_2 request -> Uri
 * or null), 4 RequestMultiplePermissions (permissions -> Map of grants), 5 RequestPermission
 * (permission -> Boolean), 7 the app's camera capture (CameraInput -> Boolean, true when the camera
 * app reports RESULT_OK).
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import app.filepicker.CameraInput;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Contract whose kind a picks the behaviour of createIntent, getSynchronousResult and parseResult,
 * so the input and output types depend on the kind used at construction.
 */
public final class e0_2 extends ActivityResultContract {
    public final int a;

    public e0_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        switch (this.a) {
            case 1:
                return new Intent(Intent.ACTION_OPEN_DOCUMENT).putExtra(Intent.EXTRA_MIME_TYPES, (String[]) input).setType("*/*");
            case 2:
                return new Intent(Intent.ACTION_OPEN_DOCUMENT).putExtra(Intent.EXTRA_MIME_TYPES, (String[]) input)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true).setType("*/*");
            case 3:
                return d.b_2.pickIntent((c.h_2) input, false);
            case 4:
                return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, (String[]) input);
            case 5:
                // Kind 5 wraps its single permission in a one-element array, so it builds the same
                // request as kind 4.
                return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, new String[]{(String) input});
            case 7:
                CameraInput camera = (CameraInput) input;
                // EXTRA_OUTPUT names the Uri the camera app writes to, and the two grant flags let
                // that app write to the Uri and read it back.
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, camera.output)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Camera apps read different extras as the front-camera hint.
                if (camera.front) {
                    // All three front-camera hints are added together, because each camera app
                    // reads only the ones it knows.
                    capture.putExtra("android.intent.extras.CAMERA_FACING", 1)
                            .putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                            .putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                }
                return capture;
            default:
                // createIntent throws for any kind without a case here, such as 0 or 6.
                throw new IllegalStateException("kind " + this.a);
        }
    }

    // Permissions already held need no request.
    @Override
    public final SynchronousResult getSynchronousResult(Context context, Object input) {
        // Returning null means there is no immediate answer, so the launcher starts the intent;
        // only kinds 4 and 5 can answer at once.
        switch (this.a) {
            case 4:
                String[] permissions = (String[]) input;
                LinkedHashMap<String, Boolean> granted = new LinkedHashMap<>();
                for (String permission : permissions) {
                    // One missing permission makes the whole call return null, so all of them are
                    // requested; with CAMERA granted and RECORD_AUDIO not, the result is null, not
                    // a partial map. An empty array returns an empty map.
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                    granted.put(permission, Boolean.TRUE);
                }
                return new SynchronousResult(granted);
            case 5:
                return context.checkSelfPermission((String) input) == PackageManager.PERMISSION_GRANTED ? new SynchronousResult(Boolean.TRUE) : null;
            default:
                return null;
        }
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // ok needs RESULT_OK and a non-null intent; the default branch looks only at resultCode,
        // so a camera reply with a null intent still counts as success.
        boolean ok = resultCode == Activity.RESULT_OK && intent != null;
        switch (this.a) {
            case 1:
                return ok ? intent.getData() : null;
            case 2:
                // A cancelled multi-pick gives an empty list rather than null.
                return ok ? d.b_2.clipDataUris(intent) : Collections.emptyList();
            case 3:
                if (!ok) {
                    return null;
                }
                List<Uri> uris = d.b_2.clipDataUris(intent);
                // Kind 3 keeps only the first Uri that clipDataUris returns, and gives null when
                // that list is empty.
                return uris.isEmpty() ? null : uris.get(0);
            case 4:
                LinkedHashMap<String, Boolean> result = new LinkedHashMap<>();
                String[] permissions = ok ? intent.getStringArrayExtra(EXTRA_PERMISSIONS) : null;
                int[] grants = ok ? intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS) : null;
                if (permissions != null && grants != null) {
                    // Names and grants are paired by index, stopping at the shorter array; for
                    // [A,B] with [0,-1] the result is {A=true,B=false}, where 0 is
                    // PERMISSION_GRANTED. A cancelled request gives an empty map.
                    for (int i = 0; i < permissions.length && i < grants.length; i++) {
                        result.put(permissions[i], grants[i] == 0);
                    }
                }
                return result;
            case 5:
                int[] grantResults = ok ? intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS) : null;
                if (grantResults != null) {
                    // Kind 5 returns true if any entry is 0; a missing or empty array gives false.
                    for (int grant : grantResults) {
                        if (grant == 0) {
                            return Boolean.TRUE;
                        }
                    }
                }
                return Boolean.FALSE;
            default:
                return resultCode == Activity.RESULT_OK;
        }
    }
}
