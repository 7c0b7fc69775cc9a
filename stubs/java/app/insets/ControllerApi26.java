// Stand-in for AndroidX WindowInsetsControllerCompat.Impl26: also light navigation-bar icons
// through the decor view's system-UI flags.
package app.insets;

import android.view.View;
import android.view.Window;

public class ControllerApi26 extends ControllerApi23 {
    public ControllerApi26(Window window) {
        super(window);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        // Unlike AndroidX, this leaves the window's translucent-navigation flag untouched.
        setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
