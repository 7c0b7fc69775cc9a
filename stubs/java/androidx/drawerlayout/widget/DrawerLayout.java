// Stand-in for AndroidX DrawerLayout: a FrameLayout whose start/end-gravity children are drawers,
// shown only while open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public List<DrawerListener> mListeners;

    /** Told when a drawer opens or closes. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Gravity.LEFT or Gravity.RIGHT for a drawer, else 0. */
    public int side(View child) {
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return gravity != -1 && (side == Gravity.LEFT || side == Gravity.RIGHT) ? side : 0;
    }

    /** A drawer starts closed. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) {
            // Drawers show and hide at once, and closed ones are GONE; AndroidX slides them and
            // leaves a closed drawer INVISIBLE.
            child.setVisibility(View.GONE);
        }
    }

    /** The drawer on the side of gravity, or null. */
    public View findDrawerWithGravity(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) == wanted) {
                return child;
            }
        }
        return null;
    }

    /** Whether the drawer is open. */
    public static boolean isDrawerOpen(View drawer) {
        // Reads only visibility; AndroidX's isDrawerOpen is an instance method that throws for a
        // view that is not a drawer.
        return drawer.getVisibility() == View.VISIBLE;
    }

    /** Opens the drawer on the side of gravity. */
    public void open(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        }
        if (!isDrawerOpen(drawer)) {
            drawer.setVisibility(View.VISIBLE);
            drawer.bringToFront();
            // AndroidX calls onDrawerOpened only once the slide settles.
            for (DrawerListener listener : listeners()) {
                listener.onDrawerOpened(drawer);
            }
        }
    }

    /** Closes every open drawer. */
    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) != 0 && isDrawerOpen(child)) {
                child.setVisibility(View.GONE);
                for (DrawerListener listener : listeners()) {
                    listener.onDrawerClosed(child);
                }
            }
        }
    }

    public List<DrawerListener> listeners() {
        return mListeners == null ? new ArrayList<>() : new ArrayList<>(mListeners);
    }
}
