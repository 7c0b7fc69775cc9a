// Stand-in for Material's font-taking widget: takes a loaded typeface and shows when loading ends.
package app.widget;

import android.graphics.Typeface;

public interface FontTarget {
    /** Takes the typeface; true if it changed the target. */
    boolean accepts(Typeface typeface);

    void setLoading(boolean loading);
}
