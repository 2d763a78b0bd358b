/*
 * Why a URL is blocked. MainActivity maps ordinal 0 (APK) and 1 (PAYMENT) to their toasts.
 */
package app.navigation;

public enum BlockReason {
    APK,
    PAYMENT,
    MALFORMED,
    UNSUPPORTED_SCHEME
}
