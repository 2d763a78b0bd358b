/*
 * Runs one of five unrelated jobs off the calling thread, chosen by kind, with the receiver and
 * three arguments cast to that job's types. Kind 0 finishes a biometric request: it runs the
 * prompt-unlocked cipher over a payload, stores or returns the result, wipes the payload and posts
 * the outcome to the plugin's main-thread handler. Kind 1 unregisters a module listener once and
 * fails a task source. Kind 2 decodes a Base64 image and starts a scan on it. Kind 3 opens a saved
 * download, and every other kind saves one.
 */
package app.biometric;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.google.mlkit.vision.barcode.internal.zzh;

import api.ApiClient;
import bridge.ModuleException;
import bridge.ModuleListener;
import bridge.ScanCallbacks;
import app.scan2.FlagResetTask;
import kotlin.jvm.functions.Function1;
import app.scan2.ScannerPlugin;
import checks.Checks;
import kotlin.collections.ArraysKt;
import app.download.Downloader;
import app.download.FileUri;
import image.ScanImage;
import app.keystore.KeyVault;
import listeners.ListenerTag;
import modules.ModuleClient;
import refs.BooleanBox;
import refs.ObjectBox;
import barcode.BarcodeScanner;
import tasks.TaskSource;

import java.io.File;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * Background job shared by several callers; {@link #kind} selects the job and
 * decides how the three arguments after {@link #receiver} are read.
 */
public final class BioTask implements Runnable
{
    /**
     * Any value other than 0 to 3 takes the save branch; arguments of the wrong type for the
     * chosen job fail with ClassCastException when run casts them.
     */
    public final int kind;
    /**
     * Meaning depends on kind: the biometric plugin, a once-flag, the encoded image string or the
     * Downloader.
     */
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind comes last in the parameter list even though it is the first field, so callers pass the
     * receiver first.
     */
    public BioTask(Object receiver, Object first, Object second, Object third, int kind)
    {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override public void run()
    {
        switch (kind)
        {
            case 0 ->
            {
                BiometricPlugin plugin = (BiometricPlugin) receiver;
                PendingAuth req = (PendingAuth) first;
                Cipher cipher = (Cipher) second;
                byte[] data = (byte[]) third;

                // Stays null if the cipher step or the vault write throws, and is still posted to
                // the main handler afterwards, so the main-thread step runs once per job either
                // way.
                JSONObject answer = null;

                try
                {
                    answer = switch (req.mode) {
                        case ENROLL ->
                        {
                            // The IV is read from the cipher and saved with the ciphertext,
                            // because decrypting later needs the same IV.
                            byte[] iv = cipher.getIV();
                            byte[] wrapped = cipher.doFinal(data);

                            KeyVault vault = plugin.vault;
                            // A vault that was never created becomes an exception, so the catch
                            // below logs it and answer stays null.
                            if (vault == null)
                                throw new IllegalStateException("no vault");

                            // Stored under the request's namespace; a failure here also leaves
                            // answer null.
                            vault.saveWrappedKey(req.keyName, iv, wrapped);
                            yield new JSONObject().put("ok", true);
                        }
                        case UNLOCK ->
                        {
                            // Decrypts the payload that the callback copied; a cipher failure
                            // throws and lands in the catch.
                            byte[] plain = cipher.doFinal(data);

                            var out = new JSONObject();
                            out.put("secret", Base64.getEncoder().encodeToString(plain));

                            // The plain bytes are zeroed once encoded, but the Base64 copy inside
                            // out is not wiped and lives as long as the JSON does.
                            ArraysKt.fill(plain, (byte) 0, 0, plain.length);
                            yield out;
                        }
                    };
                }

                catch (Exception e)
                {
                    // Only the mode and the exception type are logged, never the message.
                    Log.w("ShellBio", req.mode.name().toLowerCase(Locale.ROOT) + " failed: " + e.getClass().getSimpleName());
                }

                finally
                {
                    // Runs on success and on failure alike; data is the callback's private copy,
                    // so the request's own arrays are left to clearRequest.
                    ArraysKt.fill(data, (byte) 0, 0, data.length);
                }

                ((Handler) plugin.mainHandler.getValue()).post(new androidx.emoji2.text.l_2(answer, plugin, req, 3));
            }

            // Kind 1 unregisters a listener and fails the pending task; the once-flag makes
            // repeated runs do nothing.
            case 1 ->
            {
                BooleanBox done = (BooleanBox) receiver;
                ApiClient client = (ModuleClient) first;
                ObjectBox listenerRef = (ObjectBox) second;
                TaskSource source = (TaskSource) third;

                // Runs at most once.
                if (!done.value)
                {
                    // The flag is set before the work, so a second run does nothing even if the
                    // unregister below throws.
                    done.value = true;

                    ModuleListener listener = (ModuleListener) listenerRef.value;
                    String type = ModuleListener.class.getSimpleName();
                    // The tag pairs the listener with its class's simple name, and the check
                    // rejects an empty name before the tag is built.
                    Checks.notEmpty(type, "Listener type must not be empty");

                    client.unregister(new ListenerTag(listener, type));
                    // The task source then fails with a ModuleException, so whoever waits on it
                    // sees an error instead of a result.
                    source.fail(new ModuleException("module"));
                }
            }

            // Kind 2 turns a Base64 image into a bitmap, starts a scan on it and replies through
            // the scanner's handler.
            case 2 ->
            {
                String encoded = (String) receiver;
                ScannerPlugin scanner = (ScannerPlugin) first;
                BarcodeScanner reader = (BarcodeScanner) second;
                Function1 scanRequest = (Function1) third;

                Bitmap bitmap = null;
                try
                {
                    // Flag 0 selects the default Base64 alphabet; malformed input throws
                    // IllegalArgumentException.
                    byte[] bytes = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
                    // BitmapFactory returns null for bytes that are not a decodable image, which
                    // joins the non-Base64 case below.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }

                catch (IllegalArgumentException e)
                {
                    // Not Base64: handled below as "no image".
                }

                if (bitmap == null)
                {
                    // Reply 0 covers both undecodable cases, and no scan is started.
                    scanner.handler.post(new FlagResetTask(scanner, scanRequest, 0));
                }

                else
                {
                    try
                    {
                        // The bitmap is passed on to ScanCallbacks together with the request; this
                        // method recycles it only when starting the scan throws.
                        ScanImage image = ScanImage.fromBitmap(bitmap);
                        ((zzh) reader).d(image).c(new ScanCallbacks(scanner, bitmap, scanRequest, 1));
                    }

                    catch (RuntimeException e)
                    {
                        // Freed before reply 1 is posted, so a failed start does not keep the
                        // bitmap's pixels.
                        bitmap.recycle();
                        scanner.handler.post(new FlagResetTask(scanner, scanRequest, 1));
                    }
                }
            }

            // Kind 3 opens a saved file through the receiver Downloader (file URI, name, MIME type).
            case 3 -> ((Downloader) receiver).openSavedFile((FileUri) first, (String) second, (String) third);

            // Every other kind saves a file through the Downloader and reports to the
            // callback.
            default -> ((Downloader) receiver).save((File) first, (String) second, (kotlin.jvm.functions.Function1) third);
        }
    }
}
