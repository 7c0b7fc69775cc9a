/*
 * Implements the action mode by forwarding title, subtitle, custom view and title-optional state
 * to an ActionBarContextView, and routes menu events to a ModeCallbackWrapper. The constructor
 * builds an ActionMenu on the context view's context and registers this mode as its callback. Menu
 * changes then return through onModeChange, and item picks through onItemSelected. invalidate asks
 * the callback to prepare the menu, and finish tells it the mode is destroyed.
 */
package actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.emoji2.text.t_2;

import callbacks.ModeCallbackWrapper;

import java.lang.ref.WeakReference;

import menus.ActionMenu;
import menus.MenuCallback;

public final class ToolbarActionMode extends ActionMode implements MenuCallback {
    public final Context context;
    public final ActionBarContextView contextView;
    public final ModeCallbackWrapper callback;

    /**
     * Holds the custom view weakly, so the mode does not keep it alive; getCustomView returns null
     * once the view is collected or after setCustomView(null).
     */
    public WeakReference customViewRef;

    public final ActionMenu menu;

    /**
     * Set by the first finish call; later calls return early, so onDestroyMode reaches the
     * callback at most once per mode.
     */
    public boolean finished;

    public ToolbarActionMode(
            Context context,
            ActionBarContextView contextView,
            ModeCallbackWrapper callback
    ) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        menu = new ActionMenu(contextView.getContext());
        menu.defaultShowAsAction = 1;
        // Registering this mode is what routes onModeChange and onItemSelected from the menu back
        // here.
        menu.callback = this;
    }

    @Override
    public void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        // The resource id is resolved with the mode's own context, not the context view's, and
        // then goes through the CharSequence overload.
        setTitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public void setCustomView(View view) {
        contextView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void invalidate() {
        callback.onPrepareMode(this, menu);
    }

    @Override
    public void finish() {
        if (finished) return;

        finished = true;

        callback.onDestroyMode(this);
    }

    @Override
    public ActionMenu getMenu() {
        return menu;
    }

    @Override
    public View getCustomView() {
        return (customViewRef != null) ? (View) customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Each call creates a new inflater bound to the context view's context.
        return new ActionMenuInflater(contextView.getContext());
    }

    @Override
    public boolean isTitleOptional() {
        // Reads the context view's flag, not the titleOptional field that setTitleOptional also
        // writes.
        return contextView.mTitleOptional;
    }

    @Override
    public void setTitleOptional(boolean optional) {
        titleOptional = optional;
        contextView.setTitleOptional(optional);
    }

    @Override
    public void onModeChange(ActionMenu menu) {
        // The menu is prepared again on every change before contextView.mMenuView is asked to show
        // its overflow menu. That call is skipped when contextView.mMenuView is null.
        invalidate();
        if (contextView.mMenuView != null) {
            contextView.mMenuView.showOverflowMenu();
        }
    }

    @Override
    public boolean onItemSelected(ActionMenu menu, MenuItem item) {
        // The wrapped object inside callback must be a t_2, or the cast throws ClassCastException.
        return ((t_2) callback.wrapped).onActionItemClicked(this, item);
    }
}
