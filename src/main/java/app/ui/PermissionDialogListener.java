package app.ui;

import android.content.DialogInterface;

import obvitor.whatsappstatusdownloader.SplashScreen;

import app.permissions.PermissionUtils;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final SplashScreen screen;

    public PermissionDialogListener(SplashScreen screen) {
        this.screen = screen;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen s = screen;
        // OK requests every permission still missing. Cancel finishes the screen.
        if (which == DialogInterface.BUTTON_NEGATIVE) s.finish();
        else PermissionUtils.requestPermissions(s, s.missingPermissions.toArray(new String[s.missingPermissions.size()]));
    }
}
