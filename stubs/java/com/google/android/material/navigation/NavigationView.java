// Stand-in for Material NavigationView: a column (after any children of its layout) of the
// visible items of the menu named by its layout's app:menu; tapping one tells the listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.MenuItemsLayout;

public class NavigationView extends MenuItemsLayout {

    /** Told when a menu item is tapped; true marks a checkable item checked. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, VERTICAL);
        setClickable(true);
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)
                    && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                setBackgroundColor(value.data);
            }
        }
        TypedArray a = context.obtainStyledAttributes(attrs, obvitor.whatsappstatusdownloader.R.styleable.NavigationView);
        int menuRes = a.getResourceId(obvitor.whatsappstatusdownloader.R.styleable.NavigationView_menu, 0);
        a.recycle();
        // Of the layout's attributes only app:menu is read; Material also applies
        // app:headerLayout, item colours and more.
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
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
    protected LayoutParams itemParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void mark(View view, boolean checked) {
        // Checked shows as activated; Material's item views use the checked state instead.
        view.setActivated(checked);
    }

    @Override
    protected void picked(MenuItem item) {
        if (listener != null && listener.onNavigationItemSelected(item) && item.isCheckable()) {
            item.setChecked(true);
        }
        refresh(false);
    }

    @Override
    protected void style(TextView view) {
        float density = getResources().getDisplayMetrics().density;
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMinHeight((int) (48 * density));
        view.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
    }
}
