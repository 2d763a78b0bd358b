/*
 * Stand-in for androidx.biometric's BiometricManager: canAuthenticate over the platform service, with the
 * library's result codes (0 success, 11 none enrolled, 12 no hardware, -2 unsupported).
 */
package androidx.biometric;

import android.os.Build;

public class e_2 {
    public final t_2 a;

    public e_2(t_2 injector) {
        this.a = injector;
    }

    // canAuthenticate(authenticators).
    @SuppressWarnings("deprecation")
    public int d(int authenticators) {
        if (Build.VERSION.SDK_INT < 29) {
            android.hardware.fingerprint.FingerprintManager fingerprints =
                    a.a.getSystemService(android.hardware.fingerprint.FingerprintManager.class);
            if (fingerprints == null || !fingerprints.isHardwareDetected())
                return 12;
            return fingerprints.hasEnrolledFingerprints() ? 0 : 11;
        }
        android.hardware.biometrics.BiometricManager manager = a.b();
        if (manager == null)
            return 12;
        return Build.VERSION.SDK_INT >= 30 ? manager.canAuthenticate(authenticators) : manager.canAuthenticate();
    }
}
