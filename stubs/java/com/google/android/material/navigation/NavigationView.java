// Stand-in for Material NavigationView: a column (after any children of its layout) of the
// visible items of the menu named by its layout's app:menu; tapping one tells the listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;

public class NavigationView extends LinearLayout {

    /** Told when a menu item is tapped; true marks a checkable item checked. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;
    /** The item views shown, one per visible menu item, and what they were made from. */
    private final ArrayList<View> itemViews = new ArrayList<>();
    private String shownItems = "";

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)
                    && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                setBackgroundColor(value.data);
            }
        }
        menu = new PopupMenu(context, this).getMenu();
        TypedArray a = context.obtainStyledAttributes(attrs, obvitor.whatsappstatusdownloader.R.styleable.NavigationView);
        int menuRes = a.getResourceId(obvitor.whatsappstatusdownloader.R.styleable.NavigationView_menu, 0);
        a.recycle();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refresh(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Catches changes made straight on getMenu()'s items, such as setVisible.
        refresh(true);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Re-makes the item views when the visible items changed, then marks the checked ones. */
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
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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
            view.setActivated(item != null && item.isChecked());
        }
    }

    private View makeItemView(MenuItem item) {
        TextView view = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        view.setId(item.getItemId());
        view.setText(item.getTitle());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMinHeight((int) (48 * density));
        view.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        view.setCompoundDrawablePadding((int) (32 * density));
        Drawable icon = item.getIcon();
        if (icon != null) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        }
        view.setEnabled(item.isEnabled());
        view.setClickable(true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuItem current = menu.findItem(v.getId());
                if (current == null) {
                    return;
                }
                if (listener != null && listener.onNavigationItemSelected(current) && current.isCheckable()) {
                    current.setChecked(true);
                }
                refresh(false);
            }
        });
        return view;
    }
}
