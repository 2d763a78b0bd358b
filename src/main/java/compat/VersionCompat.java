/*
 * Thin static wrappers over platform calls that exist only from API 30, each forwarding straight
 * to the platform with fixed arguments, so the newer APIs are touched in one class.
 */
package compat;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.WindowInsetsController;

// Wrappers for APIs added in Android 11 (API 30).
public abstract class VersionCompat {

    /**
     * @return The Android 11 SDK extension version
     */
    public static int getSdkExtensionVersion() {
        // The extension level for the R platform can rise through system updates without a new API
        // level.
        return android.os.ext.SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    /**
     * Requires strong biometric authentication for every use of the key.
     */
    public static void requireUserAuthParams(KeyGenParameterSpec.Builder builder) {
        // Only strong biometrics may authorise the key, so a device PIN or password cannot unlock
        // it.
        builder.setUserAuthenticationParameters(
                // Zero = authenticate on every use
                0, KeyProperties.AUTH_BIOMETRIC_STRONG);
    }

    /**
     * Dark status bar icons, for a light background.
     */
    public static void setLightStatusBars(WindowInsetsController controller) {
        // The second argument is the mask of bits to change: here the light-status bit is set and
        // all other appearance bits are left untouched.
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /**
     * Light status bar icons, for a dark background.
     */
    public static void setDarkStatusBars(WindowInsetsController controller) {
        // Value 0 under the same mask clears only the light-status bit.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /**
     * Dark navigation bar icons, for a light background.
     */
    public static void setLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    /**
     * Light navigation bar icons, for a dark background.
     */
    public static void setDarkNavigationBars(WindowInsetsController controller) {
        // Same mask pattern as the status-bar pair: 0 clears only the light-navigation bit.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
