/*
 * Stand-in for androidx.biometric's AuthenticatorUtils.isDeviceCredentialAllowed.
 */
package auth;

public final class AuthFlags {
    public static boolean allowsDeviceCredential(int authenticators) {
        return (authenticators & 0x8000) != 0;
    }
}
