/*
 * Whether the app holds a runtime permission: PackageManager.PERMISSION_GRANTED (0) or DENIED (-1).
 */
package compat;

import android.content.Context;

public final class PermissionChecks {
    private PermissionChecks() {
    }

    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
