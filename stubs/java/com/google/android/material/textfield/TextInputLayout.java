// Stand-in for Material TextInputLayout: a row holding its text field (from the layout) and an
// end icon button after it; the layout's android:hint goes to a field that has none.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    private final CharSequence hint;
    private final ImageButton endIcon;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        hint = a.getText(0);
        a.recycle();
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
            EditText field = (EditText) child;
            if (hint != null && field.getHint() == null) {
                field.setHint(hint);
            }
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

    public boolean isEndIconVisible() {
        return endIcon.getVisibility() == View.VISIBLE;
    }
}
