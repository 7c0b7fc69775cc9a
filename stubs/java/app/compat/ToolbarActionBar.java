// Stand-in for AndroidX ToolbarActionBar: a Toolbar serving as the action bar; it shows the title.
package app.compat;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.d_2;

public final class ToolbarActionBar extends d_2 {
    public final Toolbar toolbar;
    public final CompatDelegateImpl.WindowCallback windowCallback;
    public final MenuCallback menuCallback = new MenuCallback(this);

    /** Menu events of the window, handled by this action bar. */
    public static final class MenuCallback {
        public final ToolbarActionBar actionBar;

        public MenuCallback(ToolbarActionBar actionBar) {
            this.actionBar = actionBar;
        }
    }

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, CompatDelegateImpl.WindowCallback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
        toolbar.setTitle(title);
    }
}
