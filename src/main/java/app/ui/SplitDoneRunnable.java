/*
 * Updates the splitter screen on the UI thread when splitting ends. In both cases it re-enables
 * refresh and hides todayTab. Success also enables the list and sets a completion title, while
 * failure clears the title.
 */
package app.ui;

import android.view.View;

/**
 * Runnable for split completion UI updates
 */
public final class SplitDoneRunnable implements Runnable {
    public final VideoSplitterFragment fragment;
    public final boolean success;

    public SplitDoneRunnable(VideoSplitterFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public final void run() {
        fragment.swipeRefresh.setEnabled(true);
        fragment.todayTab.setVisibility(View.GONE);

        if (success) {
            fragment.recyclerView.setEnabled(true);
            fragment.categoryTitle.setText("Video Split Completed.");
        } else {
            fragment.categoryTitle.setText("");
        }
    }
}
