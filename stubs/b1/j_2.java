/*
 * Stand-in for androidx.webkit's ServiceWorkerWebSettingsCompat: A() is the platform service-worker settings.
 */
package b1;

import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

public final class j_2 {
    public ServiceWorkerWebSettings A() {
        return ServiceWorkerController.getInstance().getServiceWorkerWebSettings();
    }
}
