/*
 * Switches a status screen between two tabs when one is clicked: mode 0 selects tab 0 and any
 * other mode selects tab 1. Each branch does nothing if its tab is already selected. Otherwise it
 * clears the multi-item selection held in static StatusAdapter fields, swaps the two tabs'
 * backgrounds and text colors, and retitles the screen. It then records the tab both on the
 * fragment and in StatusAdapter.statusTab.
 */
package app.ui;

import android.view.View;

import obvitor.whatsappstatusdownloader.R;

import navigation.NavigationHelper;

import app.status.StatusAdapter;

public final class CategoryToggleListener implements View.OnClickListener {
    public final int mode;
    public final StatusSaverFragment fragment;

    public CategoryToggleListener(StatusSaverFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    StatusSaverFragment fragment = this.fragment;
                    // This guard stops repeated clicks on the current tab from clearing the
                    // selection or restyling again.
                    if (fragment.selectedTab != 0) {
                        // selectedPositions and selectionMode are static, so clearing them resets
                        // selection state for the StatusAdapter class as a whole, not just for
                        // this fragment.
                        StatusAdapter.selectedPositions.clear();
                        StatusAdapter.selectionMode = false;
                        fragment.todayTab.setBackground(fragment.getResources().getDrawable(R.drawable.category));
                        fragment.historyTab.setBackground(fragment.getResources().getDrawable(R.drawable.category_selected));
                        fragment.todayTab.setTextColor(fragment.getResources().getColor(R.color.status_saved_toggle_unselected_text));
                        fragment.historyTab.setTextColor(fragment.getResources().getColor(R.color.status_saved_toggle_selected_text));
                        fragment.categoryTitle.setText(R.string.saved);
                        // NavigationHelper.select is called with navView, index 0 and false before
                        // navView is moved to navigation_home.
                        new NavigationHelper().select(fragment.navView, 0, false, fragment.getContext());
                        StatusAdapter.statusTab = 0;
                        fragment.selectedTab = 0;
                        // Both branches end on navigation_home, so the navigation shows home
                        // whichever tab is picked.
                        fragment.navView.setSelectedItemId(R.id.navigation_home);
                    }
                    return;
                }
            default:
                {
                    StatusSaverFragment fragment = this.fragment;
                    if (fragment.selectedTab != 1) {
                        StatusAdapter.selectedPositions.clear();
                        StatusAdapter.selectionMode = false;
                        fragment.historyTab.setBackground(fragment.getResources().getDrawable(R.drawable.category));
                        fragment.todayTab.setBackground(fragment.getResources().getDrawable(R.drawable.category_selected));
                        fragment.historyTab.setTextColor(fragment.getResources().getColor(R.color.status_saved_toggle_unselected_text));
                        fragment.todayTab.setTextColor(fragment.getResources().getColor(R.color.status_saved_toggle_selected_text));
                        fragment.categoryTitle.setText(R.string.status);
                        // This branch takes its context from the clicked view, while the other
                        // branch uses fragment.getContext().
                        new NavigationHelper().select(fragment.navView, 0, false, view.getContext());
                        // Sets selectedTab before StatusAdapter.statusTab, the reverse of branch
                        // 0; both end equal to 1.
                        fragment.selectedTab = 1;
                        StatusAdapter.statusTab = 1;
                        fragment.navView.setSelectedItemId(R.id.navigation_home);
                    }
                    return;
                }
        }
    }
}
