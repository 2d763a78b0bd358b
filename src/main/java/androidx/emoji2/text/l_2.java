/*
 * Runnables that R8 merged into one class, told apart by kind: 1 is a biometric request's timeout; 2
 * takes the prepared cipher (or the failure) of a biometric request on the main thread and shows the
 * prompt; 3 sends the answer of a finished biometric request; 7 reports a saved download.
 */
package androidx.emoji2.text;

import app.biometric.AuthOutcome;
import app.biometric.BiometricPlugin;
import app.biometric.CipherPayload;
import app.biometric.CipherState;
import app.biometric.PendingAuth;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class l_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public l_2(Object first, Object second, Object third, int kind) {
        this.a = first;
        this.b = second;
        this.c = third;
        this.d = kind;
    }

    @Override
    public final void run() {
        switch (this.d) {
            // KIND 1 (biometric): the request (mode, plugin, request) is still open after its time.
            case 1: {
                BiometricPlugin plugin = (BiometricPlugin) this.b;
                PendingAuth req = (PendingAuth) this.c;
                if (plugin.request == req)
                    plugin.cancelRequest(req);
                return;
            }
            // KIND 2 (biometric): (plugin, request, CipherState | CipherPayload | AuthOutcome).
            case 2: {
                BiometricPlugin plugin = (BiometricPlugin) this.a;
                PendingAuth req = (PendingAuth) this.b;
                if (plugin.request != req)
                    return;
                if (this.c instanceof AuthOutcome) {
                    plugin.finishRequest(req, (AuthOutcome) this.c);
                    return;
                }
                if (this.c instanceof CipherState) {
                    CipherState state = (CipherState) this.c;
                    req.cipher = state.cipher;
                    // A key now exists, so a failed enrolment must delete it.
                    req.started = state.enabled;
                } else {
                    CipherPayload payload = (CipherPayload) this.c;
                    req.cipher = payload.cipher;
                    req.ciphertext = payload.data;
                }
                plugin.schedulePrompt(req);
                return;
            }
            // KIND 3 (biometric): (answer or null, plugin, request); the answer does not go through
            // finishRequest, which would delete the key just enrolled.
            case 3: {
                BiometricPlugin plugin = (BiometricPlugin) this.b;
                PendingAuth req = (PendingAuth) this.c;
                if (this.a == null)
                    plugin.finishRequest(req, AuthOutcome.FAILED);
                else if (plugin.clearRequest(req))
                    req.owner.sendOnce((JSONObject) this.a);
                return;
            }
            // KIND 7 (download): (done, saved file, error callback) hands the saved file to done.
            case 7:
                ((Function1) this.a).invoke(this.b);
                return;
            default:
                throw new IllegalStateException("kind " + this.d);
        }
    }
}
