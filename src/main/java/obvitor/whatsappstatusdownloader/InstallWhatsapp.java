/*
 * Screen for a device without the messenger: it shows its layout, styles the status bar from the
 * saved theme mode on API 23 and up, and passes the button's clicks to a ClearTextListener.
 */
package obvitor.whatsappstatusdownloader;

import android.os.Build;
import android.os.Bundle;

import com.bumptech.glide.Utils;

import app.compat.CompatActivity;
import app.listeners.ClearTextListener;

/**
 * Says WhatsApp is needed; the button opens its store page.
 */
public class InstallWhatsapp extends CompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_whatsapp);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getThemeMode returns 1 once Dark has been chosen in MainScreenTest, so true here
            // stands for the dark theme.
            Utils.applyStatusBarTheme(getWindow(), Utils.getThemeMode(this) == 1);
        }

        findViewById(R.id.button_install_whatsapp).setOnClickListener(new ClearTextListener(13, this));
    }
}
