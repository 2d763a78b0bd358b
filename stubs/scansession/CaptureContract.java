/*
 * Stand-in for androidx.activity's TakePicture contract: ACTION_IMAGE_CAPTURE into the given output Uri,
 * true when the camera app reports RESULT_OK.
 */
package scansession;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

public final class CaptureContract extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
