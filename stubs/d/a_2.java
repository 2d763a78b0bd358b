/*
 * Stand-in for androidx.activity's PickMultipleVisualMedia contract: a PickVisualMediaRequest (c.h_2)
 * in, the picked URIs out (empty when cancelled).
 */
package d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.Collections;

public final class a_2 extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return b_2.pickIntent((c.h_2) input, true);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK && intent != null ? b_2.clipDataUris(intent) : Collections.emptyList();
    }
}
