// Stand-in for AndroidX RecyclerView: a scrolling list that lays out one holder per adapter
// position, in rows of the GridLayoutManager's span count (one column without a manager).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import recycler.BaseItemAdapter;
import recycler.BaseItemHolder;

/**
 * Extends ScrollView and keeps a bound view for every item, unlike RecyclerView, a ViewGroup that
 * creates and binds holders only for the visible items and recycles them as they scroll out.
 */
public class RecyclerView extends ScrollView {
    /** Vertical column of horizontal rows; the only direct child. */
    private final LinearLayout rows;
    /** The holders in adapter order: index = position. */
    private final ArrayList<BaseItemHolder> holders = new ArrayList<>();
    private BaseItemAdapter adapter;
    private GridLayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        super.addView(rows, -1, new ScrollView.LayoutParams(-1, -2));
    }

    public void setAdapter(BaseItemAdapter adapter) {
        this.adapter = adapter;
        populate();
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        populate();
    }

    /** Every cell is laid out anyway, so a fixed size changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** The adapter position of this holder, or -1 when this list does not show it. */
    public int getAdapterPositionInRecyclerView(BaseItemHolder holder) {
        if (holder == null || holder.ownerRecyclerView != this) {
            return -1;
        }
        return holders.indexOf(holder);
    }

    /** Drops all holders and creates, binds and places one for every adapter position. */
    private void populate() {
        for (BaseItemHolder holder : holders) {
            holder.ownerRecyclerView = null;
        }
        holders.clear();
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        // With no layout manager this lays out one column, where RecyclerView lays out nothing at
        // all until a layout manager is set.
        int spanCount = layoutManager != null ? Math.max(1, layoutManager.mSpanCount) : 1;
        GridLayoutManager.SpanSizeLookup lookup = layoutManager != null ? layoutManager.mSpanSizeLookup : null;
        int count = adapter.getItemCount();
        LinearLayout row = null;
        int used = 0;
        for (int position = 0; position < count; position++) {
            int span = lookup != null ? lookup.getSpanSize(position) : 1;
            // Out-of-range spans are clamped here, where GridLayoutManager throws when an item
            // asks for more spans than a row has.
            span = Math.max(1, Math.min(span, spanCount));
            if (row == null || used + span > spanCount) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(spanCount);
                rows.addView(row, new LinearLayout.LayoutParams(-1, -2));
                used = 0;
            }
            BaseItemHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.ownerRecyclerView = this;
            holders.add(holder);
            adapter.onBindViewHolder(holder, position);
            View itemView = holder.itemView;
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            row.addView(itemView, cellParams(itemView, span));
            used += span;
        }
    }

    /** Cell width by weight (its spans), height and margins from the item's own layout. */
    private static LinearLayout.LayoutParams cellParams(View itemView, int span) {
        ViewGroup.LayoutParams source = itemView.getLayoutParams();
        int height = source != null ? source.height : -2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, span);
        if (source instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        return params;
    }
}
