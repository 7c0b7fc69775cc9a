// Stand-in for Material TextInputLayout: a row holding its text field (from the layout) and an
// end icon button after it.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    private final ImageButton endIcon;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is a horizontal row with no hint label, unlike Material's vertical layout with a
        // floating hint.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        endIcon = new ImageButton(context);
        endIcon.setBackground(null);
        endIcon.setVisibility(View.GONE);
        addView(endIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The text field goes before the end icon and takes the row's free width. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (endIcon != null && child instanceof EditText) {
            index = indexOfChild(endIcon);
            params = new LayoutParams(0, params != null ? params.height : LayoutParams.WRAP_CONTENT, 1f);
        }
        super.addView(child, index, params);
    }

    public void setEndIconDrawable(int resId) {
        endIcon.setImageResource(resId);
    }

    public void setEndIconOnClickListener(View.OnClickListener listener) {
        endIcon.setOnClickListener(listener);
    }

    public void setEndIconVisible(boolean visible) {
        endIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
