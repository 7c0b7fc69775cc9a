/*
 * Drawer menu handler that dispatches on the picked item's id to MainActivity. Screen items swap
 * the shown fragment through replaceFragment, and theme items flip the stored theme and recreate
 * the activity. Every pick under mode 7 closes the drawer and returns true, so the item stays
 * highlighted. Any other mode returns false and leaves the drawer untouched.
 */
package app.listener;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import obvitor.whatsappstatusdownloader.MainActivity;
import obvitor.whatsappstatusdownloader.R;

import app.ui.DirectMessageFragment;
import app.ui.StatusSaverFragment;
import app.ui.VideoSplitterFragment;

/**
 * Mode 7 handles MainActivity's drawer: the three screens replace the shown fragment, Light and
 * Dark switch the theme and bring the screen back in it; the drawer then closes.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Only 7 is handled, and the target must then be a MainActivity.
     */
    public final int mode;
    public final Object target;

    public NavigationItemListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        switch (mode) {
            case 7:
                {
                    MainActivity activity = (MainActivity) target;
                    // An id that matches none of the branches still closes the drawer and reports
                    // the item as selected.
                    int id = item.getItemId();
                    if (id == R.id.nav_status_saver) {
                        activity.replaceFragment(new StatusSaverFragment());
                    } else if (id == R.id.nav_direct_message) {
                        activity.replaceFragment(new DirectMessageFragment());
                    } else if (id == R.id.nav_video_splitter) {
                        activity.replaceFragment(new VideoSplitterFragment());
                    } else if (id == R.id.nav_light_mode || id == R.id.nav_dark_mode) {
                        // toggleTheme stores the other theme; the recreated screen applies it.
                        MainActivity.toggleTheme(activity);
                        activity.recreate();
                    }
                    activity.drawerLayout.closeDrawers();
                    return true;
                }
            default:
                return false;
        }
    }
}
