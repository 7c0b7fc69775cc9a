// Stand-in for AndroidX RecyclerView.ViewHolder: one item view and the list that shows it.
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemHolder {
    public final View itemView;
    /** Set by the RecyclerView that lays this holder out; null before. */
    public RecyclerView ownerRecyclerView;

    public BaseItemHolder(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }
}
