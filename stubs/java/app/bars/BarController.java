// Stand-in for AndroidX WindowInsetsControllerCompat.Impl: sets light or dark system-bar icons;
// this base (for versions without such icons) does nothing.
package app.bars;

public class BarController {
    /** apiLevel: the API level the controller is for. */
    public BarController(int apiLevel) {
    }

    public void setLightStatusBars(boolean light) {
    }

    public void setLightNavigationBars(boolean light) {
    }
}
