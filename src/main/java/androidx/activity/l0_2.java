/*
 * One-argument functions that R8 merged into one class, told apart by kind: 0 tells whether Resources are
 * in night mode (SystemBarStyle); 2 writes a byte as two lower-case hex digits; 3 completes a saveBytes
 * call; 5 passes a network event to the page.
 */
package androidx.activity;

import kotlin.jvm.functions.Function1;

public final class l0_2 implements Function1<Object, Object> {
    public final int a;

    public l0_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.a) {
            // KIND 0 (shell)
            case 0:
                return (((android.content.res.Resources) value).getConfiguration().uiMode & 0x30) == 0x20;
            // KIND 2 (biometric): a byte as two lower-case hex digits.
            case 2:
                return String.format("%02x", ((Byte) value) & 0xff);
            // KIND 3 (download): saveBytes is done; nothing more to report.
            case 3:
                return kotlin.Unit.INSTANCE;
            // KIND 5 (onsite): a Boolean online state sent to the page as a "network" event.
            case 5:
                try {
                    app.scan2.MessageDispatcher.emitIfValid(
                            new org.json.JSONObject().put("type", "network").put("online", ((Boolean) value).booleanValue()));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + this.a);
        }
    }
}
