// Stand-in for AndroidX ActionBarDrawerToggle: the toolbar's navigation icon opens and closes the drawer.
package app.compat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import obvitor.whatsappstatusdownloader.R;

public final class DrawerToggle implements DrawerLayout.DrawerListener, View.OnClickListener {
    public final DrawerLayout drawerLayout;
    public final int openDescription = R.string.navigation_drawer_open;
    public final int closeDescription = R.string.navigation_drawer_close;
    public boolean warnedNavigationHidden;
    public final DrawerToggleDelegate delegate;
    /** The indicator. */
    public final Drawable arrowDrawable;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.delegate = new DrawerToggleDelegate(toolbar);
        this.arrowDrawable = activity.getDrawable(R.drawable.ic_menu);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this);
        }
    }

    /** 0 closed, 1 open: the plain indicator looks the same in both. */
    public void setPosition(float position) {
    }

    /** The navigation icon: opens the start drawer, or closes it when open. */
    @Override
    public void onClick(View view) {
        // Lock modes are not checked here, unlike ActionBarDrawerToggle, which leaves a drawer
        // locked open or closed as it is; closeDrawers also closes every drawer, not only the
        // start one.
        View drawer = drawerLayout.findDrawerWithGravity(GravityCompat.START);
        if (drawer != null && DrawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.open(GravityCompat.START);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        delegate.setUpIndicator(arrowDrawable, closeDescription);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        delegate.setUpIndicator(arrowDrawable, openDescription);
    }
}
