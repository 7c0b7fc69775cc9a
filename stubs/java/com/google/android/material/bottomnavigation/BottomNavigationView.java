// Stand-in for Material BottomNavigationView: a row of the menu's visible items;
// the checked item is the selected one, and picking an item asks the listener first.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.MenuItemsLayout;

import app.events.EventCallback;

public class BottomNavigationView extends MenuItemsLayout {
    private EventCallback listener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, HORIZONTAL);
    }

    /** Adds the menu resource's items; the first item is selected if none is checked. */
    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, menu);
        for (int i = 0; i < menu.size(); i++) {
            menu.setGroupCheckable(menu.getItem(i).getGroupId(), true, true);
        }
        if (menu.size() > 0 && checkedItem() == null) {
            menu.getItem(0).setChecked(true);
        }
        invalidateItems();
        refresh(false);
    }

    public void setOnNavigationItemSelectedListener(EventCallback listener) {
        this.listener = listener;
    }

    /** Picks the item as a tap does: the listener is told, and true selects it. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            select(item);
        }
    }

    /** The selected item's id, 0 when none. */
    public int getSelectedItemId() {
        MenuItem item = checkedItem();
        return item != null ? item.getItemId() : 0;
    }

    private void select(MenuItem item) {
        if (listener == null || listener.onNavigationItemSelected(item)) {
            item.setChecked(true);
        }
        refresh(false);
    }

    private MenuItem checkedItem() {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    @Override
    protected LayoutParams itemParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }

    @Override
    protected void mark(View view, boolean selected) {
        view.setSelected(selected);
        // Unselected items dim to 60% alpha; Material instead tints icons and labels by state.
        view.setAlpha(selected ? 1f : 0.6f);
    }

    @Override
    protected void picked(MenuItem item) {
        select(item);
    }

    @Override
    protected void style(TextView view) {
        view.setGravity(Gravity.CENTER);
        // At density 2.75 the 8dp padding is 22 pixels.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
    }
}
