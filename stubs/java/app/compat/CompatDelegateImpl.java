// Stand-in for AndroidX AppCompatDelegateImpl: the activity's action bar state (a toolbar or none).
package app.compat;

import android.app.Activity;
import android.view.MenuInflater;

import com.bumptech.glide.d_2;

public final class CompatDelegateImpl extends CompatDelegate {
    /** The activity (or dialog) this delegate serves. */
    public final Object host;
    /** The action bar; none until a toolbar is installed. */
    public d_2 actionBar;
    public MenuInflater menuInflater;
    public CharSequence title;
    public final WindowCallback windowCallback = new WindowCallback();
    public boolean subDecorInstalled;

    /** Window callback wrapper: menu events go to the action bar's callback when there is one. */
    public static final class WindowCallback {
        public ToolbarActionBar.MenuCallback actionBarCallback;
    }

    public CompatDelegateImpl(Object host) {
        this.host = host;
        if (host instanceof Activity) {
            title = ((Activity) host).getTitle();
        }
    }

    /** Makes sure the window's decor, which holds the content, exists. */
    public void ensureSubDecor() {
        // Only forces the window decor to exist; AppCompatDelegateImpl's sub-decor step also
        // inflates its own layout holding the action bar and the content frame.
        if (!subDecorInstalled && host instanceof Activity) {
            ((Activity) host).getWindow().getDecorView();
            subDecorInstalled = true;
        }
    }

    public void invalidateOptionsMenu() {
        if (host instanceof Activity) {
            ((Activity) host).invalidateOptionsMenu();
        }
    }
}
