/*
 * Stand-in for androidx.biometric's BiometricManager.DefaultInjector: hands the BiometricManager the
 * platform biometric service of a context.
 */
package androidx.biometric;

import android.content.Context;

public class t_2 {
    public final Context a;

    public t_2(Context context) {
        this.a = context;
    }

    // The platform BiometricManager, or null when the device has none.
    public android.hardware.biometrics.BiometricManager b() {
        return a.getSystemService(android.hardware.biometrics.BiometricManager.class);
    }
}
