// Stand-in for AndroidX WindowInsetsControllerCompat.Impl30: light bar icons through the
// window's WindowInsetsController appearance.
package app.insets;

import android.view.Window;
import android.view.WindowInsetsController;

import app.bars.BarController;

public class ControllerApi30 extends BarController {
    public final Window window;

    public ControllerApi30(Window window) {
        super(30);
        this.window = window;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }

    private void setAppearance(int mask, boolean on) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.setSystemBarsAppearance(on ? mask : 0, mask);
        }
    }
}
