// Stand-in for AndroidX ActionBarDrawerToggle's toolbar delegate: the toolbar's navigation icon.
package app.compat;

import android.graphics.drawable.Drawable;
import android.widget.Toolbar;

public final class DrawerToggleDelegate {
    /** The toolbar; null when there is none. */
    public final Toolbar toolbar;

    public DrawerToggleDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** A toolbar always shows its navigation icon. */
    public boolean isNavigationVisible() {
        return toolbar != null;
    }

    /** Shows drawable as the navigation icon, described by the string contentDescription. */
    public void setUpIndicator(Drawable drawable, int contentDescription) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawable);
            toolbar.setNavigationContentDescription(contentDescription);
        }
    }
}
