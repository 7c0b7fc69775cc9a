package app.ui;

import android.view.MenuItem;

import obvitor.whatsappstatusdownloader.R;

import java.util.ArrayList;
import java.util.Collections;

import app.events.EventCallback;
import app.model.StatusItem;
import app.refresh.RefreshCallback;
import app.status.StatusAdapter;

/**
 * The fragment's swipe-refresh and bottom-bar listener. A pull reloads the shown list; All, Images
 * and Videos filter it; Save and Delete hand the selected items to MediaTask.
 */
public final class FragmentBridge implements RefreshCallback, EventCallback {
    public final StatusSaverFragment fragment;

    public FragmentBridge(StatusSaverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        new StartupTask(2, fragment).execute();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        StatusSaverFragment fragment = this.fragment;
        int id = item.getItemId();
        if (id == R.id.navigation_home || id == R.id.navigation_images || id == R.id.navigation_videos) {
            // The tab index picks the list in both getters: 0 all, 1 images, 2 videos.
            StatusSaverFragment.tabIndex = id == R.id.navigation_home ? 0 : (id == R.id.navigation_images ? 1 : 2);
            fragment.adapter = new StatusAdapter(fragment.getContext(), fragment.selectedTab == 1 ? StatusSaverFragment.getStatusList() : StatusSaverFragment.getSavedList());
            fragment.recyclerView.setAdapter(fragment.adapter);
            return true;
        }
        if (id == R.id.navigation_save || id == R.id.navigation_delete) {
            // The selected positions index the shown adapter's items; they are taken in list order.
            ArrayList<Integer> positions = new ArrayList<Integer>(StatusAdapter.selectedPositions);
            Collections.sort(positions);
            ArrayList<StatusItem> selected = new ArrayList<StatusItem>();
            for (Integer position : positions) {
                if (position < fragment.adapter.items.size()) {
                    selected.add((StatusItem) fragment.adapter.items.get(position));
                }
            }
            // Ends the selection: clears it, restores the All/Images/Videos bar and unmarks the cells,
            // before the task refills the lists in the background.
            fragment.refresh();
            // Mode 1 saves, mode 0 deletes. MediaTask reads its params as an ArrayList[].
            new MediaTask(fragment, id == R.id.navigation_save ? 1 : 0).execute((Object[]) new ArrayList[]{selected});
            return false;
        }
        return false;
    }
}
