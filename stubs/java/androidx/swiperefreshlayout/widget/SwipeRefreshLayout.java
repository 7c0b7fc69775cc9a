// Stand-in for AndroidX SwipeRefreshLayout: a frame whose content, pulled down from its top by
// more than 64dp, starts a refresh and tells the RefreshCallback.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.refresh.RefreshCallback;

/**
 * Draws no progress spinner and takes no part in nested scrolling; the library shows a circle that
 * follows the pull and spins while refreshing.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private RefreshCallback listener;
    private boolean refreshing;
    /** Finger travel that starts a refresh, in pixels. */
    private final float triggerDistance;
    private final int touchSlop;
    private float downY;
    /** A gesture that started with the content at its top. */
    private boolean tracking;
    /** The gesture moved down past the touch slop: the content no longer gets it. */
    private boolean dragging;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshCallback listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; the library's setRefreshing also shows or hides its spinner.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            tracking = false;
            dragging = false;
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                tracking = !canChildScrollUp();
                dragging = false;
                // Kept while tracking, so the rest of the gesture still comes here.
                return super.dispatchTouchEvent(ev) | tracking;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    cancelChildren(ev);
                }
                if (dragging) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking && ev.getY() - downY > triggerDistance) {
                    if (!dragging) {
                        cancelChildren(ev);
                    }
                    tracking = false;
                    dragging = false;
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    return true;
                }
                if (dragging) {
                    tracking = false;
                    dragging = false;
                    return true;
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                dragging = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether the content can still scroll up, in which case a pull scrolls it instead. */
    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }
}
