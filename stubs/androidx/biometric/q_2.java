/*
 * Stand-in for androidx.biometric's BiometricFragment over the platform BiometricPrompt (API 28+): shows
 * the prompt for the host activity and reports through the activity's b0_2 executor and callback; a
 * success hands back the crypto object the prompt was given, the negative button reports error 13.
 * M (cancelAuthentication) cancels a prompt that is showing.
 */
package androidx.biometric;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import crypto.CryptoRef;

public class q_2 extends Fragment {
    private CancellationSignal signal;

    // authenticate(info, crypto)
    void N(w_2 info, CryptoRef crypto) {
        Activity activity = w.g;
        b0_2 model = new ViewModelProvider(((ComponentActivity) activity).f(), null).get(b0_2.class);
        if (Build.VERSION.SDK_INT < 28) {
            model.d.execute(() -> model.e.a(12, "no biometric prompt"));
            return;
        }
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity)
                .setTitle(info.a)
                .setNegativeButton(info.c, model.d, (dialog, which) -> model.e.a(13, info.c));
        if (info.b != null)
            builder.setSubtitle(info.b);
        if (Build.VERSION.SDK_INT >= 29)
            builder.setConfirmationRequired(info.d);
        signal = new CancellationSignal();
        builder.build().authenticate(new BiometricPrompt.CryptoObject(crypto.cipher), signal, model.d,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override public void onAuthenticationError(int code, CharSequence message) {
                        model.e.a(code, message);
                    }

                    @Override public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        model.e.b(new v_2(crypto));
                    }

                    @Override public void onAuthenticationFailed() {
                        model.e.c();
                    }
                });
    }

    // cancelAuthentication(reason)
    public void M(int reason) {
        if (signal != null)
            signal.cancel();
        signal = null;
    }
}
