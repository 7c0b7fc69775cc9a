// Stand-in for AndroidX GridLayoutManager: the span count and span lookup a RecyclerView lays
// its rows out with.
package androidx.recyclerview.widget;

public class GridLayoutManager {
    /** Span count: the number of columns of a row. */
    public int mSpanCount = 3;
    /** Span lookup; null gives every position one span. */
    public SpanSizeLookup mSpanSizeLookup;

    public GridLayoutManager() {
    }

    /** How many spans of a grid row one adapter position takes. */
    public abstract static class SpanSizeLookup {
        /** The number of spans the item at this position takes. */
        public abstract int getSpanSize(int position);
    }
}
