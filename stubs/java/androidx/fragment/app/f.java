// Stand-in for AndroidX GridLayoutManager.SpanSizeLookup (minified name f): how many spans of a
// grid row one adapter position takes.
package androidx.fragment.app;

public abstract class f {
    /** The number of spans the item at this position takes. */
    public abstract int j(int position);
}
