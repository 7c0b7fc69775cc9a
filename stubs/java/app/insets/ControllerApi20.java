// Stand-in for AndroidX WindowInsetsControllerCompat.Impl20: bar icons cannot be changed yet.
package app.insets;

import android.view.View;
import android.view.Window;

import app.bars.BarController;

public class ControllerApi20 extends BarController {
    public final Window window;

    public ControllerApi20(Window window) {
        super(20);
        this.window = window;
    }

    /** Sets or clears one of the decor view's system-UI flags. */
    protected final void setSystemUiFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
