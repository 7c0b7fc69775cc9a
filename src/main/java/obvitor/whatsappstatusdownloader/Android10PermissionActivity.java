/*
 * Screen that asks for storage access before the app continues. A button starts the request; the
 * result handler keeps a persistable read grant on the returned URI and then runs StartupTask. If
 * the request is cancelled or refused, the progress bar is hidden and the button is shown again so
 * the user can retry.
 */
package obvitor.whatsappstatusdownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.compat.CompatActivity;
import app.ui.StartupTask;
import app.listeners.ClearTextListener;

import com.bumptech.glide.Utils;

public class Android10PermissionActivity extends CompatActivity {

    public ProgressBar progressBar;
    public TextView grantButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android10_permission);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The status bar follows the stored theme, where mode 1 counts as dark; this applies
            // only on API 23 and later.
            Utils.applyStatusBarTheme(getWindow(), Utils.getThemeMode(this) == 1);
        }

        progressBar = findViewById(R.id.progress_grant_permission);
        grantButton = findViewById(R.id.button_grant_permission);

        grantButton.setOnClickListener(new ClearTextListener(8, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        final int REQUEST_CODE_SAF = 1234;
        if (requestCode == REQUEST_CODE_SAF) {
            // A successful result that carries no data does nothing, so the progress state stays
            // as it is.
            if (resultCode == RESULT_OK) {
                if (resultData != null) {
                    Uri uri = resultData.getData();
                    final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
                    // The grant is taken for the whole application with read access only, so it
                    // lasts across restarts but does not allow writing.
                    getApplicationContext().getContentResolver().takePersistableUriPermission(uri, takeFlags);

                    // Permission granted, proceed with the app's flow
                    StartupTask startupTask = new StartupTask(0, this);
                    startupTask.execute();
                }
            } else {
                progressBar.setVisibility(View.GONE);
                grantButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
