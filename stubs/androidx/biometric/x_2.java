/*
 * Stand-in for androidx.biometric's BiometricPrompt: the client's fragment manager `c`, and authenticate
 * (a), which finds or adds the prompt fragment under its tag and lets it show the prompt.
 */
package androidx.biometric;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import crypto.CryptoRef;

public class x_2 {
    public static final String TAG = "androidx.biometric.BiometricFragment";

    public FragmentManager c;

    // authenticate(info, crypto)
    public void a(w_2 info, CryptoRef crypto) {
        if (c == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            return;
        }
        if (c.O()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
            return;
        }
        q_2 fragment = (q_2) c.C(TAG);
        if (fragment == null) {
            fragment = new q_2();
            c.add(fragment, TAG);
        }
        fragment.N(info, crypto);
    }
}
