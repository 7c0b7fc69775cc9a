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
    /** The indicator; its level follows the position (0 closed to 10000 open). */
    public final Drawable arrowDrawable;
    public float position;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.delegate = new DrawerToggleDelegate(toolbar);
        this.arrowDrawable = activity.getDrawable(R.drawable.ic_menu);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this);
        }
    }

    /** 0 closed, 1 open. */
    public void setPosition(float position) {
        this.position = position;
        arrowDrawable.setLevel(Math.round(position * 10000));
    }

    /** The navigation icon: opens the start drawer, or closes it when open. */
    @Override
    public void onClick(View view) {
        View drawer = drawerLayout.e(GravityCompat.START);
        if (drawer != null && DrawerLayout.n(drawer)) {
            drawerLayout.c();
        } else {
            drawerLayout.open(GravityCompat.START);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1.0F);
        delegate.setUpIndicator(arrowDrawable, closeDescription);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0.0F);
        delegate.setUpIndicator(arrowDrawable, openDescription);
    }
}
