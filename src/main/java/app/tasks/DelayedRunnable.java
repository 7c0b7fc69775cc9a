/*
 * Runnable posted for later work, whose mode picks a deferred UI step and how target is cast. Each
 * branch reads its target's fields only when it runs, not when it is posted. So case 21 sees the
 * static tabIndex as it is after the delay, and case 24 sees the holder's latest selectedNavItem.
 * Unknown modes do nothing.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import obvitor.whatsappstatusdownloader.Android10PermissionActivity;
import obvitor.whatsappstatusdownloader.MainActivity;
import obvitor.whatsappstatusdownloader.R;
import obvitor.whatsappstatusdownloader.SplashScreen;

import app.status.MediaClickListener;
import app.ui.DirectMessageFragment;
import app.ui.StartupTask;
import app.ui.StatusSaverFragment;

/**
 * Work posted for later. 18 focuses the phone field and shows the keyboard; 19 leaves the splash
 * for the folder grant screen; 20 (target a StartupTask) leaves its splash for MainActivity; 21
 * checks the bottom item of the current tabIndex; 24 re-selects the bottom item a long press
 * recorded.
 */
public final class DelayedRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 18:
                {
                    DirectMessageFragment fragment = (DirectMessageFragment) target;
                    fragment.phoneEdit.requestFocus();
                    // Focus is requested first because showSoftInput acts on the focused view;
                    // SHOW_IMPLICIT is a request the system may decline.
                    InputMethodManager keyboard = (InputMethodManager) fragment.phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(fragment.phoneEdit, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
            case 19:
                {
                    SplashScreen screen = (SplashScreen) target;
                    screen.startActivity(new Intent(screen, Android10PermissionActivity.class));
                    // Finishing the splash takes it off the back stack, so Back from the next
                    // screen does not return to it.
                    screen.finish();
                    return;
                }
            case 20:
                {
                    // The StartupTask only carries the splash screen in its own target field, and
                    // this branch reaches through it.
                    SplashScreen screen = (SplashScreen) ((StartupTask) target).target;
                    screen.startActivity(new Intent(screen, MainActivity.class));
                    screen.finish();
                    return;
                }
            case 21:
                {
                    StatusSaverFragment fragment = (StatusSaverFragment) target;
                    int tab = StatusSaverFragment.tabIndex;
                    // Tab 0 maps to home and 1 to images; any other value, such as 2, maps to
                    // videos.
                    int id = tab == 0 ? R.id.navigation_home : (tab == 1 ? R.id.navigation_images : R.id.navigation_videos);
                    // Absent while a selection menu is shown; then there is nothing to check.
                    MenuItem item = fragment.navView.getMenu().findItem(id);
                    if (item != null) {
                        item.setChecked(true);
                    }
                    return;
                }
            case 24:
                {
                    MediaClickListener listener = (MediaClickListener) target;
                    // Selecting by id checks that item in bottomNav as if it had been tapped.
                    listener.holder.bottomNav.setSelectedItemId(listener.holder.selectedNavItem);
                    return;
                }
            default:
                return;
        }
    }
}
