/*
 * Startup screen that first applies a night mode chosen from Utils.getThemeMode. If the
 * "com.whatsapp" package is missing, it sends the user to InstallWhatsapp. Otherwise it decides
 * whether storage access is still needed: on R and later by whether any persisted URI permissions
 * exist, on older versions by the read and write storage permissions. When access is missing, R
 * and later post a DelayedRunnable after 3 seconds, M through Q request the ungranted permissions,
 * and onRequestPermissionsResult checks them again. When access is present or has just been
 * granted, the screen runs StartupTask(1, this). pendingPermissions is filled in onCreate and read
 * in the result callback.
 */
package obvitor.whatsappstatusdownloader;

import app.permissions.PermissionUtils;

import app.tasks.DelayedRunnable;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bumptech.glide.Utils;
import com.bumptech.glide.f;

import app.compat.CompatActivity;
import app.compat.DialogParams;
import app.compat.CompatDelegate;

import compat.ContextUtils;

import app.dialogs.AlertBuilder;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.PermissionDialogListener;
import app.ui.StartupTask;

public class SplashScreen extends CompatActivity {

    /**
     * Permissions still denied after a request result; cleared and rebuilt on each matching
     * result.
     */
    public final ArrayList missingPermissions = new ArrayList();
    /**
     * The write and read storage permissions, added only on the M through Q path.
     */
    public final ArrayList requiredPermissions = new ArrayList();
    /**
     * The part of requiredPermissions not yet granted when the request was made;
     * onRequestPermissionsResult checks only these.
     */
    public ArrayList pendingPermissions;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Mode 1 when Utils.getThemeMode returns 0, otherwise mode 2. This runs before super.onCreate and
        // setContentView, so the layout inflated below is created after the mode is set.
        if (Utils.getThemeMode(this) == 0) CompatDelegate.setNightMode(CompatDelegate.MODE_NIGHT_NO);
        else CompatDelegate.setNightMode(CompatDelegate.MODE_NIGHT_YES);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The status bar styling gets true only when the theme mode is 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            Utils.applyStatusBarTheme(getWindow(), Utils.getThemeMode(this) == 1);

        // true while storage access has not been granted yet
        boolean flag;

        PackageManager pm = getApplicationContext().getPackageManager();
        // getPackageInfo throws when the package is not installed; the catch then opens
        // InstallWhatsapp, finishes this screen and returns before any permission work.
        try {
            pm.getPackageInfo("com.whatsapp", 0);
        } catch (Exception e) {
            Log.i("SplashScreen", "onCreate: WhatsApp package name not found");
            startActivity(new Intent(SplashScreen.this, InstallWhatsapp.class));
            finish();
            return;
        }

        f.appContext = getApplicationContext();
        // On R and later the flag is true exactly when the persisted URI permission list is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            flag = getApplicationContext().getContentResolver().getPersistedUriPermissions().isEmpty();
        else {
            int check1 = ContextUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int check2 = ContextUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Either storage permission being denied is enough to treat access as missing.
            if (check1 != PackageManager.PERMISSION_GRANTED || check2 != PackageManager.PERMISSION_GRANTED)
                flag = true;
            else flag = false;
        }

        if (flag) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only a delayed task is posted here; the screen itself stays open until that
                // runnable acts.
                new Handler().postDelayed(new DelayedRunnable(19, this), 3000);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                // This repeats the outer version test, so it always holds inside this branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ArrayList permissions = new ArrayList();
                    Iterator iterator = requiredPermissions.iterator();

                    // Collects each ungranted permission; when the iterator is exhausted it either
                    // requests them or starts the task, then returns. For example, with READ
                    // granted and WRITE denied, pendingPermissions becomes [WRITE] and one request
                    // is issued.
                    while(true) {
                        String permission;
                        do {
                            if (!iterator.hasNext()) {
                                this.pendingPermissions = permissions;
                                if (permissions.size() > 0) {
                                    PermissionUtils.requestPermissions(this, (String[])this.pendingPermissions.toArray(new String[this.pendingPermissions.size()]));
                                } else {
                                    (new StartupTask(1, this)).execute(new Void[0]);
                                }

                                return;
                            }

                            // The do-while condition skips every permission already granted, so
                            // only denied ones reach permissions.add.
                            permission = (String)iterator.next();
                        } while (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);

                        permissions.add(permission);
                    }
                }
            } else {
                (new StartupTask(1, this)).execute(new Void[0]);
            }
        } else {
            (new StartupTask(1, this)).execute(new Void[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code are ignored beyond the super call.
        if (requestCode == PermissionUtils.REQUEST_CODE) {
            this.missingPermissions.clear();
            Iterator iterator = this.pendingPermissions.iterator();

            while(iterator.hasNext()) {
                String permission = (String)iterator.next();
                // Both version tests together reduce to SDK_INT >= M.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        this.missingPermissions.add(permission);
                    }
                }
            }

            // If nothing is missing any more, the startup task runs just as it would have without
            // a request.
            if (this.missingPermissions.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The dialog appears only when the system says a rationale should be shown for
                    // the first missing permission. Otherwise, as on Cancel, the screen finishes.
                    if (this.shouldShowRequestPermissionRationale((String)this.missingPermissions.get(0))) {
                        // One listener serves both the OK and Cancel buttons.
                        PermissionDialogListener listener = new PermissionDialogListener(this);
                        AlertBuilder builder = new AlertBuilder(this);
                        DialogParams alertController = builder.params;
                        alertController.message = "These permissions are mandatory for the application. Please allow access.";
                        alertController.positiveText = "OK";
                        alertController.positiveListener = listener;
                        alertController.negativeText = "Cancel";
                        alertController.negativeListener = listener;
                        builder.create().show();
                    } else {
                        finish();
                    }
                }
            } else {
                (new StartupTask(1, this)).execute(new Void[0]);
            }
        }

    }
}
