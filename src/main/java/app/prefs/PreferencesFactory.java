/*
 * Supplies a storage handle chosen by kind. Kind 0 opens the SharedPreferences whose name is
 * source. Any other kind reads the name from an m0.a_2 source and returns the File
 * datastore/<name>.preferences_pb under the application files directory.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class PreferencesFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;
    public final Object source;

    public PreferencesFactory(Context context, Object source, int kind) {
        super(0);
        this.kind = kind;
        this.context = context;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String prefsName = (String) this.source;
                // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
                SharedPreferences prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
                return prefs;
            default:
                Context appContext = this.context;
                Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
                String dataStoreName = ((m0.a_2) this.source).a;
                Intrinsics.checkNotNullParameter(dataStoreName, "name");

                String storeFileName = dataStoreName.concat(".preferences_pb");
                Intrinsics.checkNotNullParameter(storeFileName, "fileName");

                // The directory comes from getApplicationContext(), not from the stored context.
                // The name "settings" gives <filesDir>/datastore/settings.preferences_pb.
                File dataStoreFile = new File(
                        appContext.getApplicationContext().getFilesDir(),
                        "datastore/" + storeFileName
                );
                return dataStoreFile;
        }
    }
}
