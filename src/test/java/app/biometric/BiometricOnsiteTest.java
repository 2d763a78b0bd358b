/*
 * The biometric and onsite jobs as the page reaches them: messages posted to the bridge of the WebView that
 * MainActivity sets up, prompt results driven through Robolectric's biometric shadows, replies read from
 * what is posted back into the page; plus KeyVault's error paths.
 */
package app.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.hardware.biometrics.BiometricManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.view.View;
import android.webkit.WebView;

import app.keystore.KeyVault;
import app.onsite.NetworkMonitor;
import app.onsite.OnsiteModule;
import app.prefs.Prefs;
import app.scan2.ListenerDispatcher;
import app.scan2.MessageDispatcher;

import com.syladex.safety.MainActivity;
import com.syladex.safety.PageMessages;
import com.syladex.safety.R;

import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;

import javax.crypto.CipherSpi;
import javax.crypto.SecretKey;

import keystore.SoftAndroidKeyStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class BiometricOnsiteTest {
    private static final String SECRET = "AAECAwQFBgcICQoLDA0ODw==";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView view;

    /**
     * Each test starts from a fresh MainActivity on the onsite page, with biometrics enrolled and
     * the software key store installed before the activity is built, so the plugins find both when
     * they first run.
     */
    @Before
    public void start() {
        // The plugins live as long as the process, here across tests whose clocks restart: a prompt
        // pause set at an earlier test's later time must not hold.
        ((BiometricPlugin) plugin("bio-status")).lockoutUntil = 0;
        SoftAndroidKeyStore.install();
        biometrics(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.webView;
        open("https://portal.example/onsite/");
    }

    @After
    public void finish() {
        // Taking the activity through pause, stop and destroy lets it release what it set up
        // before the next test builds another one.
        controller.pause().stop().destroy();
    }

    private void open(String url) {
        navigate(url);
        // Posts nothing to the page, so the page change runs through the WebView once more before
        // a test sends its first message.
        view.evaluateJavascript("", null);
    }

    private void navigate(String url) {
        view.loadUrl(url);
        // The WebViewClient's page start is called by hand so the activity and its plugins see the
        // page change that loadUrl alone does not report here.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        idle();
    }

    private JSONObject send(String json) throws Exception {
        // The message is posted as the page would post it; the reply is then read from what the
        // bridge posts back into this WebView.
        PageMessages.post(view, json, true);
        return awaitReply();
    }

    private static void biometrics(boolean enrolled) {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(enrolled);
    }

    private static Object plugin(String type) {
        // The bridge is built once, lazily, and shared, so a test gets the same plugin objects the
        // activity's messages reach.
        return ((ListenerDispatcher) MessageDispatcher.lazyBridge.getValue()).byType.get(type);
    }

    private static void idle() {
        PageMessages.idle();
    }

    private JSONObject reply() throws Exception {
        return PageMessages.reply(view);
    }

    // Waits up to five seconds for a reply or a prompt (then null), as work goes through background threads.
    private JSONObject awaitReply() throws Exception {
        for (int i = 0; i < 250; i++) {
            idle();
            JSONObject reply = reply();
            // Returning as soon as a prompt shows, with reply still null, is what lets enroll and
            // unlock tell a pending prompt from an answer.
            if (reply != null || ShadowBiometricPrompt.getCurrentPrompt() != null) return reply;
            Thread.sleep(20);
        }
        return null;
    }

    private String enroll(String ns, int promptError) throws Exception {
        // A good request shows the prompt and sends no reply yet, hence the null before the prompt
        // is driven.
        assertNull(send("{\"type\":\"bio-enroll\",\"id\":1,\"ns\":\"" + ns + "\",\"secret\":\"" + SECRET + "\"}"));
        // Zero stands for success here; any other value is passed on as the prompt's error code.
        if (promptError == 0) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        else ShadowBiometricPrompt.authenticateCurrentSessionWithError(promptError, "x");
        return awaitReply().toString();
    }

    private String unlock(String ns) throws Exception {
        JSONObject reply = send("{\"type\":\"bio-unlock\",\"id\":2,\"ns\":\"" + ns + "\"}");
        // A reply without a prompt is an answer given straight away, such as "none" when the
        // namespace holds no key.
        if (reply != null) return reply.toString();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        return awaitReply().toString();
    }

    @Test
    public void bioStatusReportsAvailabilityAndEnrolment() throws Exception {
        // The reply echoes the request's type and id after its own fields, so the page can match
        // each answer to its question.
        assertEquals("{\"available\":true,\"enrolled\":true,\"type\":\"bio-status\",\"id\":5}",
                send("{\"type\":\"bio-status\",\"id\":5}").toString());
        biometrics(false);
        assertEquals("{\"available\":false,\"enrolled\":false,\"type\":\"bio-status\",\"id\":6}",
                send("{\"type\":\"bio-status\",\"id\":6}").toString());
    }

    @Test
    public void enrolledSecretComesBackOnUnlock() throws Exception {
        assertEquals("{\"ok\":true,\"type\":\"bio-enroll\",\"id\":1}", enroll("shift-a", 0));
        assertEquals("{\"secret\":\"" + SECRET + "\",\"type\":\"bio-unlock\",\"id\":2}", unlock("shift-a"));
    }

    @Test
    public void promptErrorsAnswerTheirOutcome() throws Exception {
        // Each prompt error code is paired with the outcome at the same index, and each pair uses
        // its own namespace, so no key left by an earlier case gets in the way.
        int[] codes = {5, 10, 13, 7, 9, 11, 1};
        String[] outcomes = {"cancel", "cancel", "cancel", "lockout", "lockout", "none", "failed"};
        for (int i = 0; i < codes.length; i++)
            assertEquals("{\"error\":\"" + outcomes[i] + "\",\"type\":\"bio-enroll\",\"id\":1}", enroll("n" + i, codes[i]));
        // a failed enrolment keeps no key
        assertEquals("{\"error\":\"none\",\"type\":\"bio-unlock\",\"id\":2}", unlock("n0"));
    }

    @Test
    public void badNamespaceOrSecretAnswersFailed() throws Exception {
        String failed = "{\"error\":\"failed\",\"type\":\"bio-enroll\",\"id\":1}";
        // The three cases are a namespace with a space in it, a secret unlike the enrolled one,
        // and no secret at all; each answers failed without showing a prompt.
        assertEquals(failed, send("{\"type\":\"bio-enroll\",\"id\":1,\"ns\":\"a b\",\"secret\":\"" + SECRET + "\"}").toString());
        assertEquals(failed, send("{\"type\":\"bio-enroll\",\"id\":1,\"ns\":\"a\",\"secret\":\"AAEC\"}").toString());
        assertEquals(failed, send("{\"type\":\"bio-enroll\",\"id\":1,\"ns\":\"a\"}").toString());
    }

    @Test
    public void forgetRemovesWhatWasStored() throws Exception {
        enroll("a", 0);
        enroll("b", 0);
        // Forget sends no reply; the unlocks that follow show that a lost only its own key and
        // forget-all took b too.
        assertNull(send("{\"type\":\"bio-forget\",\"ns\":\"a\"}"));
        assertEquals("{\"error\":\"none\",\"type\":\"bio-unlock\",\"id\":2}", unlock("a"));
        assertEquals("{\"secret\":\"" + SECRET + "\",\"type\":\"bio-unlock\",\"id\":2}", unlock("b"));
        assertNull(send("{\"type\":\"bio-forget-all\"}"));
        assertEquals("{\"error\":\"none\",\"type\":\"bio-unlock\",\"id\":2}", unlock("b"));
    }

    @Test
    public void pageChangeOrTimeoutCancelsPendingRequestOnce() throws Exception {
        enroll("a", 0);
        assertNull(send("{\"type\":\"bio-unlock\",\"id\":2,\"ns\":\"a\"}"));
        // Moving to another page while the prompt is open answers the pending unlock with cancel;
        // the second read after idling shows it is answered once only.
        navigate("https://portal.example/onsite/next");
        assertEquals("{\"error\":\"cancel\",\"type\":\"bio-unlock\",\"id\":2}", reply().toString());
        idle();
        assertNull(reply());

        // The clock moves on a second before the next request; that request is then left
        // unanswered until it times out within the next 115 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(send("{\"type\":\"bio-unlock\",\"id\":3,\"ns\":\"a\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(115));
        assertEquals("{\"error\":\"cancel\",\"type\":\"bio-unlock\",\"id\":3}", reply().toString());
        // Another 115 seconds bring no second cancel for the same id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(115));
        assertNull(reply());
    }

    @Test
    public void keyVaultErrorsBecomeOutcomes() throws Exception {
        KeyVault vault = new KeyVault(activity, 16);
        assertEquals(AuthOutcome.NONE, loadOutcome(vault, "missing"));
        // a device key (opaque) whose use the key store refuses after a new biometric enrolment
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        String alias = BiometricUtils.toBioKeyName("gone");
        // The stored key gives no format and no encoded bytes, so it can only be used through a
        // cipher the provider supplies.
        store.setKeyEntry(alias, new SecretKey() {
            @Override public String getAlgorithm() { return "AES"; }
            @Override public String getFormat() { return null; }
            @Override public byte[] getEncoded() { return null; }
        }, null, null);
        // A wrapped key is saved under the same name, so loading reaches the cipher step instead
        // of stopping at NONE.
        vault.saveWrappedKey("gone", new byte[12], new byte[32]);
        // Placed at position one, this provider is asked first for AES/GCM/NoPadding, so the
        // vault's cipher throws KeyPermanentlyInvalidatedException when it starts.
        Security.insertProviderAt(new Provider("Invalidated", "1", "") {{
            put("Cipher.AES/GCM/NoPadding", InvalidatedCipher.class.getName());
        }}, 1);
        try {
            assertEquals(AuthOutcome.INVALIDATED, loadOutcome(vault, "gone"));
        } finally {
            // Removing the provider in finally keeps the failing cipher from reaching later tests
            // in the same process, even when the assert fails.
            Security.removeProvider("Invalidated");
        }
        // After INVALIDATED the vault has removed the alias, so a second load finds nothing and
        // gives NONE.
        assertFalse(store.containsAlias(alias));
        assertEquals(AuthOutcome.NONE, loadOutcome(vault, "gone"));
    }

    private static AuthOutcome loadOutcome(KeyVault vault, String ns) throws Exception {
        // A load that succeeds returns null, so each assert fails with a clear value when no
        // BiometricException is thrown.
        try {
            vault.loadKey(ns);
            return null;
        } catch (BiometricException e) {
            return e.code;
        }
    }

    // A cipher whose key the device has invalidated (new biometric enrolment).
    public static final class InvalidatedCipher extends CipherSpi {
        @Override protected void engineInit(int mode, Key key, AlgorithmParameterSpec p, SecureRandom r) throws java.security.InvalidKeyException {
            // Only the init taking an AlgorithmParameterSpec throws, which stands for the key
            // store refusing an invalidated key while the vault starts its cipher; the other
            // methods are just there to complete the class.
            throw new KeyPermanentlyInvalidatedException();
        }
        @Override protected void engineInit(int mode, Key key, SecureRandom r) { }
        @Override protected void engineInit(int mode, Key key, AlgorithmParameters p, SecureRandom r) { }
        @Override protected void engineSetMode(String mode) { }
        @Override protected void engineSetPadding(String padding) { }
        @Override protected int engineGetBlockSize() { return 16; }
        @Override protected int engineGetOutputSize(int length) { return length; }
        @Override protected byte[] engineGetIV() { return null; }
        @Override protected AlgorithmParameters engineGetParameters() { return null; }
        @Override protected byte[] engineUpdate(byte[] in, int off, int len) { return null; }
        @Override protected int engineUpdate(byte[] in, int off, int len, byte[] out, int outOff) { return 0; }
        @Override protected byte[] engineDoFinal(byte[] in, int off, int len) { return null; }
        @Override protected int engineDoFinal(byte[] in, int off, int len, byte[] out, int outOff) { return 0; }
    }

    @Test
    public void onsiteStateStoresReadinessAndPublishesShortcut() throws Exception {
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // The label "  Gate 3 " is stored and published trimmed as "Gate 3"; the shortcut opens
        // the onsite page the state was sent from.
        assertNull(send("{\"type\":\"onsite-state\",\"ready\":true,\"label\":\"  Gate 3 \"}"));
        SharedPreferences prefs = Prefs.of(activity);
        assertTrue(prefs.getBoolean("ready", false));
        assertEquals("Gate 3", prefs.getString("label", null));
        assertEquals("Gate 3", shortcuts.getDynamicShortcuts().get(0).getShortLabel().toString());
        assertEquals("https://portal.example/onsite/", shortcuts.getDynamicShortcuts().get(0).getIntent().getDataString());
        // Once ready is false the label is removed and the dynamic shortcut withdrawn, even though
        // a label was sent along.
        assertNull(send("{\"type\":\"onsite-state\",\"ready\":false,\"label\":\"x\"}"));
        assertFalse(prefs.contains("label"));
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
    }

    @Test
    public void storageStatusAnswersFigures() throws Exception {
        // ShadowStatFs counts 4096-byte blocks: total is 100 × 4096 = 409600, and free is the 10
        // available blocks, 40960, rather than the 20 free ones.
        ShadowStatFs.registerStats(activity.getFilesDir(), 100, 20, 10);
        assertEquals("{\"free\":40960,\"total\":409600,\"type\":\"storage-status\",\"id\":4}",
                send("{\"type\":\"storage-status\",\"id\":4}").toString());
    }

    @Test
    public void networkChangesReachThePage() throws Exception {
        // This message makes the onsite module start its network monitor, which the test then
        // reaches through the plugin.
        send("{\"type\":\"storage-status\",\"id\":4}");
        NetworkMonitor monitor = ((OnsiteModule) plugin("storage-status")).monitor;
        Network network = monitor.connectivityManager.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(12);
        shadowOf(caps).addCapability(16);
        monitor.callback.onCapabilitiesChanged(network, caps);
        // Each change is given 1.5 seconds of clock time to reach the page; only the last reply is
        // read, and it reports offline after the loss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        monitor.callback.onLost(network);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("{\"type\":\"network\",\"online\":false}", reply().toString());
    }

    @Test
    public void onsitePagesSetModeAndBecomeStartAndOfflineAlternative() throws Exception {
        send("{\"type\":\"onsite-state\",\"ready\":true}");
        open("https://portal.example/shop");
        // On the offline error away from the onsite pages, the stored onsite url is offered as the
        // alternate button.
        activity.showError("https://portal.example/shop", R.string.error_offline_title, true);
        assertEquals("https://portal.example/onsite/", activity.altAction.url);
        assertEquals(View.VISIBLE, activity.altButton.getVisibility());
        assertEquals("web", Prefs.of(activity).getString("mode", null));
        // While the mode is web the start url stays the login page.
        assertEquals("https://portal.example/login", activity.getStartUrl());

        open("https://portal.example/onsite/jobs");
        assertEquals("onsite", Prefs.of(activity).getString("mode", null));
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening an onsite page stores the onsite mode, so a newly built activity loads the
        // onsite page first.
        assertEquals("https://portal.example/onsite/", shadowOf(next.get().webView).getLastLoadedUrl());
        next.pause().stop().destroy();
    }
}
