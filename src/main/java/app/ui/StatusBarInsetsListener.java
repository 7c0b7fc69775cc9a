/*
 * Draws a coloured strip behind the system status bar and pads the content for the system bars
 * whenever window insets are applied. A view tagged status_bar inside the content frame holds the
 * colour. Both the status and navigation bars are switched to light mode through a controller
 * picked by API level.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.bars.BarController;
import app.graphics.InsetValues;
import app.insets.ControllerApi20;
import app.insets.ControllerApi23;
import app.insets.ControllerApi26;
import app.insets.ControllerApi30;
import app.insets.InsetsListener;
import app.insets.WindowInsetsWrapper;

public final class StatusBarInsetsListener implements InsetsListener {
    public final Activity activity;
    public final Drawable statusBarDrawable;

    public StatusBarInsetsListener(Activity activity, Drawable statusBarDrawable) {
        this.activity = activity;
        this.statusBarDrawable = statusBarDrawable;
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        // The mask passed to getInsets decides which bars count: the padding uses mask 143, and
        // the strip's height uses only the top of mask 1.
        InsetValues systemBarInsets = insets.impl.getInsets(143);
        final int statusHeight = insets.impl.getInsets(1).top;
        Window window = activity.getWindow();
        ViewGroup contentView = window.findViewById(android.R.id.content);
        // The tag lets later inset passes reuse the strip instead of adding another. An existing
        // strip is made visible and recoloured but keeps the height it was created with.
        View statusBar = contentView.findViewWithTag("status_bar");
        if (statusBar != null) {
            if (statusBar.getVisibility() == View.GONE)
                statusBar.setVisibility(View.VISIBLE);
            statusBar.setBackground(statusBarDrawable);
        } else {
            Context context = window.getContext();
            View statusBarView = new View(context);
            // -1 is MATCH_PARENT, so the strip spans the full width.
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(-1, statusHeight));
            statusBarView.setBackground(statusBarDrawable);
            statusBarView.setTag("status_bar");
            contentView.addView(statusBarView);
        }

        // Pick the bar controller matching the platform version
        Window statusWindow = activity.getWindow();
        activity.getWindow().getDecorView();
        // Each branch takes the newest controller the running API level supports, falling back to
        // BarController(12) below 20.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new ControllerApi30(statusWindow)
                : sdk >= 26 ? new ControllerApi26(statusWindow)
                : sdk >= 23 ? new ControllerApi23(statusWindow)
                : sdk >= 20 ? new ControllerApi20(statusWindow) : new BarController(12)).setLightStatusBars(true);
        Window navigationWindow = activity.getWindow();
        activity.getWindow().getDecorView();
        int navigationSdk = Build.VERSION.SDK_INT;
        (navigationSdk >= 30 ? new ControllerApi30(navigationWindow)
                : navigationSdk >= 26 ? new ControllerApi26(navigationWindow)
                : navigationSdk >= 23 ? new ControllerApi23(navigationWindow)
                : navigationSdk >= 20 ? new ControllerApi20(navigationWindow) : new BarController(12)).setLightNavigationBars(true);

        // The padding keeps content out from under the bars. The insets are returned unchanged, so
        // child views still receive them.
        v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
        return insets;
    }
}
