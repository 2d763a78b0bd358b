/*
 * Stand-in for androidx.webkit's no-op WebSettings adapter, used when the settings cannot be converted.
 */
package b1;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

public final class l_2 extends w3.c_2 {
    public l_2(int kind, WebSettingsBoundaryInterface settings) {
        super(kind, null);
    }
}
