// Stand-in for AndroidX RecyclerView.Adapter: makes and binds the holders a RecyclerView shows.
package recycler;

import android.view.ViewGroup;

public abstract class BaseItemAdapter {
    public abstract int getItemCount();

    public abstract int getItemViewType(int position);

    public abstract void onBindViewHolder(BaseItemHolder holder, int position);

    public abstract BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
