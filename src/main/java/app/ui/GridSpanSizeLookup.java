package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final StatusSaverFragment fragment;
    public final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(StatusSaverFragment fragment, GridLayoutManager layoutManager) {
        super();
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    // The footer item spans the full row
    @Override
    public final int getSpanSize(int position) {
        // The position equal to itemCount lies one past the data and takes
        // layoutManager.mSpanCount spans. Every other position takes one span.
        return position == this.fragment.adapter.itemCount ? this.layoutManager.mSpanCount : 1;
    }
}
