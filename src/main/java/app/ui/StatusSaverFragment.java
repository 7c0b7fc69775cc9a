/*
 * Status-browser screen: a grid of media in a pull-to-refresh list, two category tabs at the top
 * and a bottom bar that picks the kind. The lists live in InitializeData.instance and are chosen
 * through the static tabIndex. StatusAdapter keeps its own statics (statusTab, selectionMode,
 * selectedPositions), and these shared statics must be kept in step across every instance.
 * onViewCreated wires the listeners, requests the permission, builds the grid and only then sets
 * the adapter. onResume later swaps in the list for the current tab.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import obvitor.whatsappstatusdownloader.InitializeData;
import obvitor.whatsappstatusdownloader.R;

import java.util.ArrayList;

import activity.ActivityPermissions;

import compat.ContextUtils;

import navigation.NavigationHelper;

import app.tasks.DelayedRunnable;

import app.status.StatusAdapter;

public class StatusSaverFragment extends androidx.fragment.app.Fragment {
    /**
     * This is static and shared by every instance. Both list getters choose by this value, not by
     * selectedTab.
     */
    public static int tabIndex;

    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public BottomNavigationView navView;
    public TextView historyTab;
    public TextView todayTab;
    public TextView categoryTitle;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Starts at 1, so the first onResume takes the StartupTask branch.
     */
    public int selectedTab = 1;

    /**
     * Selection is tab 0 for statusItems, 1 for savedItems, and any other value for imageItems.
     */
    public static ArrayList getStatusList() {
        int tab = tabIndex;
        // For example, tabIndex 2 returns imageItems, and so does a negative value, since only 0
        // and 1 are tested.
        return tab == 0 ? InitializeData.instance.statusItems : (tab == 1 ? InitializeData.instance.savedItems : InitializeData.instance.imageItems);
    }

    /**
     * Selection is tab 0 for videoItems, 1 for downloadedItems, and any other value for
     * recentItems.
     */
    public static ArrayList getSavedList() {
        int tab = tabIndex;
        // Paired with getStatusList: the same tab value picks the saved-side list, so tab 1 gives
        // downloadedItems.
        return tab == 0 ? InitializeData.instance.videoItems : (tab == 1 ? InitializeData.instance.downloadedItems : InitializeData.instance.recentItems);
    }

    @Override
    public final void onViewCreated(View view) {
        swipeRefresh = view.findViewById(R.id.pullToRefresh);
        // FragmentBridge serves as the refresh listener here and as the bottom-bar listener below,
        // with a separate instance for each.
        swipeRefresh.setOnRefreshListener(new FragmentBridge(this));

        // The adapter's static tab is aligned with this fragment before any list is bound.
        StatusAdapter.statusTab = selectedTab;

        historyTab = view.findViewById(R.id.history);
        todayTab = view.findViewById(R.id.today);

        // The runtime request is made only on API 23 and above. A result other than 0 means the
        // permission is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextUtils.checkPermission(this.getActivity().getBaseContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the code onRequestPermissionsResult checks for.
            ActivityPermissions.requestPermissions(this.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }

        recyclerView = view.findViewById(R.id.imagegallery);
        navView = view.findViewById(R.id.nav_view);
        categoryTitle = view.findViewById(R.id.category_title);

        // The font is loaded on each view creation; a missing asset makes createFromAsset throw,
        // which stops the setup.
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "font/poppins.ttf");
        categoryTitle.setTypeface(typeface);

        // Each listener gets this fragment and its tab index: 0 for history, 1 for today.
        historyTab.setOnClickListener(new CategoryToggleListener(this, 0));
        todayTab.setOnClickListener(new CategoryToggleListener(this, 1));

        navView.bringToFront();
        (new NavigationHelper()).select(this.navView, this.selectedTab, false, this.getContext());

        navView.setOnNavigationItemSelectedListener(new FragmentBridge(this));

        // The first list shown is always statusItems, whatever selectedTab holds.
        ArrayList items = InitializeData.instance.statusItems;
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // The lookup decides how many columns each position's item spans in the grid.
        layoutManager.mSpanSizeLookup = new GridSpanSizeLookup(this, layoutManager);

        // GridSpanSizeLookup reads fragment.adapter, so the adapter must be assigned before the
        // RecyclerView lays out items.
        adapter = new StatusAdapter(this.getContext(), items);
        recyclerView.setAdapter(adapter);

        (new RatingDialog(this.getContext())).showIfNotRated();
    }

    /**
     * Does nothing while getActivity() returns null. Otherwise it posts DelayedRunnable 21 after
     * 200 ms and resets the static selection.
     */
    public final void refresh() {
        if (this.getActivity() != null) {
            (new NavigationHelper()).select(this.navView, this.selectedTab, false, this.getActivity());
            (new Handler()).postDelayed(new DelayedRunnable(21, this), 200L);
            // Clearing the static selection before setAdapter means the rebind starts with no
            // positions selected.
            StatusAdapter.selectionMode = false;
            StatusAdapter.selectedPositions.clear();
            // Setting the same adapter again makes the list rebind every item.
            recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_status_saver, container, false);
    }

    @Override
    public final void onPause() {
        mCalled = true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    @Override
    public final void onResume() {
        mCalled = true;
        // On tab 1 the reload runs StartupTask in mode 2 in the background. Other tabs rebuild the
        // adapter at once from getSavedList.
        if (this.selectedTab == 1) {
            // An AsyncTask instance can run only once, so a new StartupTask is made on each
            // resume.
            StartupTask task = new StartupTask(2, this);
            task.execute(new Void[0]);
        } else {
            // For example, with tabIndex 1 the adapter is built over downloadedItems.
            adapter = new StatusAdapter(this.getContext(), getSavedList());
            recyclerView.setAdapter(this.adapter);
        }
    }
}
