/*
 * Shows split progress in the title as position/duration, which the splitter passes as finished
 * and total segments. For example, 2 and 5 read "Splitting : 2/5".
 */
package app.ui;

/**
 * Progress runnable for split operations
 */
public final class SplitProgressRunnable implements Runnable {
    public final VideoSplitterFragment fragment;
    public final long position;
    public final long duration;

    public SplitProgressRunnable(VideoSplitterFragment fragment, long position, long duration) {
        this.fragment = fragment;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        fragment.categoryTitle.setText("Splitting : " + position + "/" + duration + "\nDo not close the app");
    }
}
