// Stand-in for AndroidX WindowInsetsControllerCompat.Impl: sets light or dark system-bar icons;
// this base (for versions without such icons) does nothing.
package app.bars;

public class BarController {
    /** The API level the controller is for. */
    public final int kind;

    public BarController(int kind) {
        this.kind = kind;
    }

    public void setLightStatusBars(boolean light) {
    }

    public void setLightNavigationBars(boolean light) {
    }
}
