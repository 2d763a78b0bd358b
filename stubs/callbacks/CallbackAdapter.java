/*
 * Stand-in for ML Kit's module-availability callback: it would request the detector module's install when
 * missing; the ZXing engine is bundled, so there is nothing to install.
 */
package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import moduleinstall.ScanClient;

public final class CallbackAdapter implements Function1<Object, Unit> {
    public final int kind;

    public CallbackAdapter(int kind, ScanClient client, Object module) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object response) {
        return Unit.INSTANCE;
    }
}
