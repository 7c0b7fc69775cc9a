// Stand-in for AndroidX GridLayoutManager: the span count and span lookup a RecyclerView lays
// its rows out with.
package androidx.recyclerview.widget;

public class GridLayoutManager {
    /** Span count: the number of columns of a row. */
    public int F = 3;
    /** Span lookup; null gives every position one span. */
    public androidx.fragment.app.f K;

    public GridLayoutManager() {
    }
}
