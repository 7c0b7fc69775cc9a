/*
 * Main screen hosting a navigation drawer and a content frame that starts with
 * StatusSaverFragment. onCreate applies the stored theme mode before the activity is created,
 * installs the toolbar as the action bar by working on the compat delegate directly, adds a
 * DrawerToggle to the drawer's listener list and syncs its indicator. toggleTheme flips the stored
 * mode, and updateThemeMenu keeps only the drawer entry that switches away from the current mode
 * visible. Back closes an open drawer before leaving the screen.
 */
package obvitor.whatsappstatusdownloader;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.d_2;
import com.bumptech.glide.Utils;
import com.bumptech.glide.f;
import com.google.android.material.navigation.NavigationView;

import app.compat.CompatActivity;
import app.compat.CompatDelegate;
import app.compat.CompatDelegateImpl;
import app.compat.DecorActionBar;
import app.compat.DrawerToggle;
import app.compat.DrawerToggleDelegate;
import app.compat.ToolbarActionBar;

import java.util.ArrayList;

import app.listener.NavigationItemListener;
import app.ui.StatusSaverFragment;

public class MainActivity extends CompatActivity {

    public DrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    /**
     * Flips the stored mode between 0 and 1 and reveals the theme_change view titled with the new
     * mode: from 0 the title reads "Dark" and 1 is stored. Nothing here recreates the activity;
     * onCreate is where the stored mode becomes a night mode.
     */
    public static void toggleTheme(MainActivity activity) {
        if (Utils.getThemeMode(activity) == 0) {
            activity.findViewById(R.id.theme_change).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.theme_title)).setText("Dark");
            Utils.setThemeMode(1, activity);
        } else {
            activity.findViewById(R.id.theme_change).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.theme_title)).setText("Light");
            Utils.setThemeMode(0, activity);
        }
        activity.updateThemeMenu();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Apply the current theme before calling super.onCreate
        if (Utils.getThemeMode(this) == 0) {
            // Mode 0 selects the non-night configuration, and any other stored value selects the
            // night one.
            CompatDelegate.setNightMode(CompatDelegate.MODE_NIGHT_NO);
        } else {
            CompatDelegate.setNightMode(CompatDelegate.MODE_NIGHT_YES);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_main);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Utils.applyStatusBarTheme(getWindow(), Utils.getThemeMode(this) == 1);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Install the toolbar as the action bar
        CompatDelegateImpl delegate = (CompatDelegateImpl) getDelegate();
        // The toolbar is installed only when the delegate's host is an Activity; otherwise the
        // current action bar is left in place.
        if (delegate.host instanceof Activity) {
            delegate.ensureSubDecor();
            d_2 actionBar = delegate.actionBar;
            if (actionBar instanceof DecorActionBar) {
                // Throws when the window decor already provides an action bar, rather than
                // installing a second one.
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            // The old menu inflater is dropped and the previous action bar destroyed before the
            // toolbar takes over, so nothing keeps using the replaced bar.
            delegate.menuInflater = null;
            if (actionBar != null) {
                actionBar.onDestroy();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                Object host = delegate.host;
                ToolbarActionBar toolbarActionBar = new ToolbarActionBar(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.title, delegate.windowCallback);
                delegate.actionBar = toolbarActionBar;
                // Pointing the window callback at the toolbar's menu callback routes options-menu
                // events to the toolbar; without a toolbar the routing is cleared.
                delegate.windowCallback.actionBarCallback = toolbarActionBar.menuCallback;
            } else {
                delegate.windowCallback.actionBarCallback = null;
            }
            delegate.invalidateOptionsMenu();
        }

        // Find the DrawerLayout by its ID
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.app_nav_view);
        drawerToggle = new DrawerToggle(this, drawerLayout, toolbar);
        // Register the toggle as a drawer listener
        if (drawerLayout.mListeners == null) {
            drawerLayout.mListeners = new ArrayList<>();
        }
        drawerLayout.mListeners.add(drawerToggle);
        // Sync the toggle indicator with the drawer state
        DrawerLayout toggleDrawer = drawerToggle.drawerLayout;
        View drawer = toggleDrawer.findDrawerWithGravity(GravityCompat.START);
        // A missing start drawer counts as closed, giving position 0.
        if (drawer != null ? DrawerLayout.isDrawerOpen(drawer) : false) {
            drawerToggle.setPosition(1.0F);
        } else {
            drawerToggle.setPosition(0.0F);
        }
        View currentDrawer = toggleDrawer.findDrawerWithGravity(GravityCompat.START);
        // The close description is used when the start drawer is open, and the open description
        // otherwise.
        int contentDescription = (currentDrawer != null ? DrawerLayout.isDrawerOpen(currentDrawer) : false) ? drawerToggle.closeDescription : drawerToggle.openDescription;
        boolean warned = drawerToggle.warnedNavigationHidden;
        DrawerToggleDelegate toggleDelegate = drawerToggle.delegate;
        // The warning is logged at most once per toggle, because the flag is set right after
        // logging.
        if (!warned && !toggleDelegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            drawerToggle.warnedNavigationHidden = true;
        }
        toggleDelegate.setUpIndicator(drawerToggle.arrowDrawable, contentDescription);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);

        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(7, this));

        // After recreation the fragment manager restores the existing fragment, so adding one only
        // on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            // Replace the FrameLayout with the desired fragment
            replaceFragment(new StatusSaverFragment());
        }

        updateThemeMenu();

        findViewById(R.id.theme_change).setVisibility(View.GONE);
        f.appContext = getApplicationContext();
    }

    public final void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = mFragments.mHost.mFragmentManager;
        androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fragmentManager);
        // Operation code 2 is the replace command, which removes whatever fragment content_frame
        // holds. commitInternal(false) commits without allowing state loss, so it throws if state
        // has already been saved.
        transaction.doAddOp(R.id.content_frame, fragment, null, 2);
        transaction.commitInternal(false);
    }

    @Override
    public final void onBackPressed() {
        View drawer = drawerLayout.findDrawerWithGravity(GravityCompat.START);
        if (drawer != null ? DrawerLayout.isDrawerOpen(drawer) : false) {
            // Close the navigation drawer if it is open
            drawerLayout.closeDrawers();
        } else {
            // Otherwise, let the system handle the back press
            finish();
            super.onBackPressed();
        }
    }

    /**
     * In dark mode (1) the light entry is visible; otherwise the dark entry is.
     */
    public final void updateThemeMenu() {
        Menu navMenu = navigationView.getMenu();
        MenuItem lightModeItem = navMenu.findItem(R.id.nav_light_mode);
        MenuItem darkModeItem = navMenu.findItem(R.id.nav_dark_mode);

        // Update visibility based on current theme
        if (Utils.getThemeMode(this) == 1) {
            lightModeItem.setVisible(true);  // Show light mode option
            darkModeItem.setVisible(false);  // Hide dark mode option
        } else {
            lightModeItem.setVisible(false); // Hide light mode option
            darkModeItem.setVisible(true);   // Show dark mode option
        }
    }
}
