/*
 * Rebuilds the bottom navigation menu from the current tab and selection state by clearing it and
 * running MenuRunnable with a menu code.
 */
package navigation;

import android.content.Context;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.MenuRunnable;

/**
 * Swaps the bottom bar's menu: Save while selecting on the Status tab, Delete while selecting on
 * the Saved tab, All/Images/Videos otherwise.
 */
public final class NavigationHelper {

    public final void select(BottomNavigationView bottomNav, int statusTab, boolean selectionMode, Context ctx) {
        bottomNav.getMenu().clear();
        // MenuRunnable menus: 0 bottom_selected_menu, 1 bottom_saved_selected_menu, 2 bottom_nav_menu.
        int menu = !selectionMode ? 2 : (statusTab == 1 ? 0 : 1);
        new MenuRunnable(bottomNav, menu).run();
    }
}
