// Stand-in for Material BottomNavigationView: a row of the menu's visible items (icon over
// title); the checked item is the selected one, and picking an item asks the listener first.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;

import app.events.EventCallback;

public class BottomNavigationView extends LinearLayout {
    private final Menu menu;
    private EventCallback listener;
    /** The item views shown, one per visible menu item, and what they were made from. */
    private final ArrayList<View> itemViews = new ArrayList<>();
    private String shownItems = "";

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
    }

    public Menu getMenu() {
        return menu;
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
        shownItems = null;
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Catches menu changes made straight on getMenu()'s items.
        refresh(true);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Re-makes the item views when the visible items changed, then marks the selected one. */
    private void refresh(boolean inLayout) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                items.append(item.getItemId()).append(':').append(item.getTitle()).append('\n');
            }
        }
        if (!items.toString().equals(shownItems)) {
            shownItems = items.toString();
            for (View view : itemViews) {
                if (inLayout) {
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
                    LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                    if (inLayout) {
                        addViewInLayout(view, -1, params);
                    } else {
                        addView(view, params);
                    }
                    itemViews.add(view);
                }
            }
        }
        for (View view : itemViews) {
            MenuItem item = menu.findItem(view.getId());
            boolean selected = item != null && item.isChecked();
            view.setSelected(selected);
            view.setAlpha(selected ? 1f : 0.6f);
        }
    }

    private View makeItemView(MenuItem item) {
        TextView view = new TextView(getContext());
        view.setId(item.getItemId());
        view.setText(item.getTitle());
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        Drawable icon = item.getIcon();
        if (icon != null) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null);
        }
        view.setEnabled(item.isEnabled());
        view.setClickable(true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuItem current = menu.findItem(v.getId());
                if (current != null) {
                    select(current);
                }
            }
        });
        return view;
    }
}
