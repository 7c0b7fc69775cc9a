/*
 * Inflates one of three menus into a bottom navigation bar when run: menuId 0 gives the selection
 * menu, 1 the saved-selection menu and any other value the normal navigation menu. As a Runnable,
 * it can be posted to run later.
 */
package app.ui;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import obvitor.whatsappstatusdownloader.R;

public final class MenuRunnable implements Runnable {
    public final int menuId;
    public final BottomNavigationView view;

    public MenuRunnable(BottomNavigationView view, int menuId) {
        this.menuId = menuId;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (menuId) {
            case 0:
                view.inflateMenu(R.menu.bottom_selected_menu);
                break;
            case 1:
                view.inflateMenu(R.menu.bottom_saved_selected_menu);
                break;
            default:
                view.inflateMenu(R.menu.bottom_nav_menu);
                break;
        }
    }
}
