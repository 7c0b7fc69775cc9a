// Stand-in for AppCompat's ActionBarContextView: the bar an action mode shows its title, subtitle and custom view in.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ActionMenuView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarContextView extends LinearLayout {
    /** The menu view whose overflow can be shown; null while the bar has none. */
    public ActionMenuView mMenuView;
    /** Whether the title may be left out. */
    public boolean mTitleOptional;
    private CharSequence title;
    private CharSequence subtitle;
    private final TextView titleView;
    private final TextView subtitleView;
    private View customView;

    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        subtitleView.setVisibility(GONE);
        addView(titleView);
        addView(subtitleView);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    /** Shows view in place of the title and subtitle; null brings them back. */
    public void setCustomView(View view) {
        if (customView != null) {
            removeView(customView);
        }
        customView = view;
        if (view != null) {
            addView(view);
        }
        // Null brings the title back; AppCompat drops its title layout for a custom view and
        // rebuilds it only on a later setTitle or setSubtitle.
        titleView.setVisibility(view != null ? GONE : VISIBLE);
        subtitleView.setVisibility(view != null || TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void setTitleOptional(boolean titleOptional) {
        if (titleOptional != mTitleOptional) {
            requestLayout();
        }
        mTitleOptional = titleOptional;
    }
}
