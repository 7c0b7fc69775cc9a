// Stand-in for AndroidX WindowInsetsControllerCompat.Impl23: light status-bar icons through the
// decor view's system-UI flags.
package app.insets;

import android.view.View;
import android.view.Window;

public class ControllerApi23 extends ControllerApi20 {
    public ControllerApi23(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        // Unlike AndroidX, this leaves the window's translucent-status flag untouched.
        setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }
}
