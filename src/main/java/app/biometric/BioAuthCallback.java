/*
 * Acts on the prompt's two outcomes only while the plugin's pending request has its finished flag
 * set. Errors settle that request at once, and a success clears the flag and queues the crypto
 * work.
 */
package app.biometric;

import androidx.biometric.u_2;
import androidx.biometric.v_2;

import crypto.CryptoRef;

import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Prompt callback: maps prompt errors to an {@link AuthOutcome} and hands the
 * unlocked cipher of a successful prompt to the plugin's executor.
 */
public final class BioAuthCallback extends u_2
{
    public final BiometricPlugin plugin;

    public BioAuthCallback(BiometricPlugin bio) {
        this.plugin = bio;
    }

    @Override public void a(int errorCode, CharSequence errString)
    {
        BiometricPlugin bio = plugin;
        // showPrompt sets finished just before the prompt appears, so a missing request or a
        // cleared flag marks the callback as stale, and it is ignored.
        if (bio.request == null || !bio.request.finished)
            return;

        // Example: code 7 settles the request with LOCKOUT, and an unlisted code such as 1 settles
        // it with FAILED.
        AuthOutcome why = switch (errorCode) {
            case 3, 5, 10, 13 -> AuthOutcome.CANCEL;
            case 7, 9 -> AuthOutcome.LOCKOUT;
            case 11, 12 -> AuthOutcome.NONE;
            default -> AuthOutcome.FAILED;
        };
        bio.finishRequest(bio.request, why);
    }

    @Override public void b(v_2 result)
    {
        BiometricPlugin bio = plugin;
        if (bio.request == null || !bio.request.finished)
            return;

        PendingAuth req = bio.request;
        // Cleared first, so a later error for the same prompt hits the guard and is dropped.
        req.finished = false;

        CryptoRef cryptoArg = result.a;
        Cipher c = (cryptoArg != null) ? cryptoArg.cipher : null;

        if (c == null)
        {
            // Without a cipher there is nothing to wrap or unwrap.
            bio.finishRequest(req, AuthOutcome.FAILED);
            return;
        }

        byte[] payload = (req.mode == AuthMode.ENROLL) ? req.data : req.ciphertext;
        // BioTask wipes this copy, leaving the request's own arrays for clearRequest.
        if (payload != null)
            payload = Arrays.copyOf(payload, payload.length);

        if (payload == null)
        {
            bio.finishRequest(req, AuthOutcome.FAILED);
            return;
        }

        bio.getExecutor().execute(new BioTask(bio, req, c, payload, 0));
    }
}
