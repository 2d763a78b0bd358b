/*
 * Stand-in for androidx.biometric's BiometricPrompt.PromptInfo (strong biometrics only, as with a crypto
 * object).
 */
package androidx.biometric;

public class w_2 {
    public final CharSequence a;
    public final CharSequence b;
    public final CharSequence c;
    public final boolean d;

    public w_2(CharSequence title, CharSequence subtitle, CharSequence negativeText, boolean confirmationRequired) {
        this.a = title;
        this.b = subtitle;
        this.c = negativeText;
        this.d = confirmationRequired;
    }
}
