/*
 * Producers that R8 merged into one class, told apart by kind: 2 gives the intent that opens the
 * onsite page in MainActivity.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.navigation.CacheHolder;
import app.navigation.Origin;

import com.syladex.safety.MainActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class n_2 implements Function0<Object> {
    public final Context a;
    public final int b;

    public n_2(Context context, int kind) {
        this.a = context;
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 2: {
                Origin origin = (Origin) CollectionsKt.first((List) CacheHolder.origins.getValue());
                return new Intent(Intent.ACTION_VIEW, Uri.parse(origin.resolvePath("/onsite/")), a, MainActivity.class);
            }
            default:
                throw new IllegalStateException("kind " + this.b);
        }
    }
}
