// Stand-in for AndroidX ContextCompat: permission checks and colour lists of a context.
package compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Process;

public final class ContextUtils {
    private ContextUtils() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    public static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        // Context.getColorStateList exists from API 23; ContextCompat also works below it.
        return context.getColorStateList(id);
    }
}
