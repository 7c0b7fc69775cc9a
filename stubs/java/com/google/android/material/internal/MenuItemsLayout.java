// Stand-in for Material's menu views behind BottomNavigationView and NavigationView: shows one
// view per visible item of a menu, re-made when the visible items change.
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class MenuItemsLayout extends LinearLayout {
    public final Menu menu;
    /** The item views shown, one per visible menu item, and what they were made from. */
    private final ArrayList<View> itemViews = new ArrayList<>();
    private String shownItems = "";

    public MenuItemsLayout(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        setOrientation(orientation);
        menu = new PopupMenu(context, this).getMenu();
    }

    public Menu getMenu() {
        return menu;
    }

    /** The item was tapped. */
    protected abstract void picked(MenuItem item);

    /** Lays out an item's view. */
    protected abstract void style(TextView view);

    protected abstract LayoutParams itemParams();

    /** Shows whether the item of the view is checked. */
    protected abstract void mark(View view, boolean checked);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Catches changes made straight on getMenu()'s items, such as setVisible.
        refresh(true);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Makes the item views again on the next refresh. */
    protected final void invalidateItems() {
        shownItems = null;
    }

    /** A view for the item, with the item's id as its id; a tap on it picks the item. */
    private View makeItemView(MenuItem item) {
        // Only the title shows; Material's item views also show the item's icon.
        TextView view = new TextView(getContext());
        view.setId(item.getItemId());
        view.setText(item.getTitle());
        view.setEnabled(item.isEnabled());
        view.setClickable(true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuItem current = menu.findItem(v.getId());
                if (current != null) {
                    picked(current);
                }
            }
        });
        style(view);
        return view;
    }

    /** Re-makes the item views when the visible items changed, then marks the checked ones. */
    protected final void refresh(boolean inLayout) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                // Items 1 "Home" and 2 "Saved" give "1:Home\n2:Saved\n". Hiding or renaming one
                // changes this key and rebuilds the views; checking an item does not, so only the
                // marking loop below runs.
                items.append(item.getItemId()).append(':').append(item.getTitle()).append('\n');
            }
        }
        if (!items.toString().equals(shownItems)) {
            shownItems = items.toString();
            for (View view : itemViews) {
                if (inLayout) {
                    // During measure the views change in place without requesting another layout.
                    removeViewInLayout(view);
                } else {
                    removeView(view);
                }
            }
            itemViews.clear();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    View view = makeItemView(item);
                    if (inLayout) {
                        addViewInLayout(view, -1, itemParams());
                    } else {
                        addView(view, itemParams());
                    }
                    itemViews.add(view);
                }
            }
        }
        for (View view : itemViews) {
            MenuItem item = menu.findItem(view.getId());
            mark(view, item != null && item.isChecked());
        }
    }
}
