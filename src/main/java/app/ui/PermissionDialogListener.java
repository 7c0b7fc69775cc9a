/*
 * Click handler for the splash screen's permission dialog; it reads the screen's
 * missingPermissions list.
 */
package app.ui;

import android.content.DialogInterface;

import obvitor.whatsappstatusdownloader.SplashScreen;

import app.permissions.PermissionUtils;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final SplashScreen screen;

    public PermissionDialogListener(SplashScreen screen) {
        this.screen = screen;
    }
    /**
     * Any button other than the negative one, including a neutral one, takes the request path. An
     * empty list yields an empty request array.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // OK requests every permission still missing. Cancel finishes the screen.
        if (which == DialogInterface.BUTTON_NEGATIVE) screen.finish();
        else PermissionUtils.requestPermissions(screen, screen.missingPermissions.toArray(new String[screen.missingPermissions.size()]));
    }
}
