/*
 * Defines the contract for a contextual action mode: title and subtitle set as text or resource
 * ids, an optional custom view, a menu with its inflater, invalidate to refresh the menu and
 * finish to end the mode. The tag and titleOptional fields are held directly on every instance.
 */
package actionmode;

import android.view.MenuInflater;
import android.view.View;

import menus.ActionMenu;

public abstract class ActionMode {
    public Object tag;

    public boolean titleOptional;

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(int resId);

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract ActionMenu getMenu();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();

    public abstract boolean isTitleOptional();

    public abstract void setTitleOptional(boolean optional);
}
