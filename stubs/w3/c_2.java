/*
 * Stand-in for androidx.webkit's WebSettingsAdapter as MainActivity uses it: E() turns algorithmic darkening
 * off through the boundary settings (the bar colours come from computed CSS, which darkening would not follow).
 */
package w3;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

public class c_2 {
    public final WebSettingsBoundaryInterface settings;

    public c_2(int kind, WebSettingsBoundaryInterface settings) {
        this.settings = settings;
    }

    public void E() {
        if (settings != null) {
            settings.setAlgorithmicDarkeningAllowed(false);
        }
    }
}
