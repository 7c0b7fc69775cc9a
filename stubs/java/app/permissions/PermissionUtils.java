// Stand-in for the library's permission helper: asks for the permissions with request code 107,
// which SplashScreen.onRequestPermissionsResult checks.
package app.permissions;

import android.app.Activity;

import java.util.Arrays;

import activity.ActivityPermissions;

public final class PermissionUtils {
    public static final int REQUEST_CODE = 107;

    private PermissionUtils() {
    }

    /** Takes Object[] as well, since PermissionDialogListener passes a raw list's toArray(). */
    public static void requestPermissions(Activity activity, Object[] permissions) {
        ActivityPermissions.requestPermissions(activity, Arrays.copyOf(permissions, permissions.length, String[].class), REQUEST_CODE);
    }
}
