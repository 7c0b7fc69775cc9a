// Stand-in for AndroidX ActivityCompat: asks the user for runtime permissions; the answer comes
// to the activity's onRequestPermissionsResult with the same request code.
package activity;

import android.app.Activity;

public final class ActivityPermissions {
    private ActivityPermissions() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (permission == null || permission.isEmpty()) {
                throw new IllegalArgumentException("Permission request for permissions " + java.util.Arrays.toString(permissions) + " must not contain null or empty values");
            }
        }
        // Always calls Activity.requestPermissions; ActivityCompat does that only from API 23 on.
        activity.requestPermissions(permissions, requestCode);
    }
}
