/*
 * Produces one of three values on demand, chosen by kind and computed from the single source
 * object. Kind 0 gives a BioAuthCallback for a BiometricPlugin. Kind 1 gives a value built from a
 * file chooser's package name. Any other kind gives an onsite label pair read from preferences.
 */
package app.biometric;

import android.content.Context;
import android.content.SharedPreferences;

import app.filepicker.FileChooserController;
import app.onsite.LabelPair;
import app.onsite.OnsiteModule;
import app.prefs.Prefs;

import com.syladex.safety.R;

import kotlin.jvm.functions.Function0;

public final class ConfigSupplier implements Function0<Object> {

    public final int kind;
    public final Object source;

    public ConfigSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Fixes kind to 2, so invoke takes the preferences branch with context as its source.
     */
    public ConfigSupplier(Context context, OnsiteModule onsiteModule) {
        this.kind = 2;
        this.source = context;
    }


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                BiometricPlugin biometricPlugin = (BiometricPlugin) source;
                return new BioAuthCallback(biometricPlugin);
            }
            case 1: {
                FileChooserController fileChooser = (FileChooserController) source;
                String packageName = fileChooser.activity.getPackageName();
                return androidx.datastore.preferences.protobuf.f_2.e(packageName, ".files");
            }
            // Every kind other than 0 or 1 lands here and requires source to be a Context.
            default: {
                Context context = (Context) source;
                SharedPreferences prefs = Prefs.of(context);
                LabelPair labelPair = null;
                // The result is null until the ready flag is set. Once ready, a stored label fills
                // both names; without one, the two string resources fill them.
                if (prefs.getBoolean("ready", false)) {
                    String label = prefs.getString("label", null);
                    if (label != null) {
                        labelPair = new LabelPair(label, label);
                    } else {
                        String baseName = context.getString(R.string.onsite_mode);
                        String fullName = context.getString(R.string.onsite_shortcut_long);
                        labelPair = new LabelPair(baseName, fullName);
                    }
                }
                return labelPair;
            }
        }
    }

}
