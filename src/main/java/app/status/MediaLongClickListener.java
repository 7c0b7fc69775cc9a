/*
 * Long-press handler that turns on the shared selection mode and marks the pressed cell with a
 * dark blue tint and the selected overlay. It adds the cell's position to
 * StatusAdapter.selectedPositions and asks NavigationHelper to redraw the bottom navigation with
 * selection on. Before that, it stores the currently selected navigation item id in the holder,
 * and MediaClickListener checks that id when the last item is deselected.
 */
package app.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import obvitor.whatsappstatusdownloader.R;

import navigation.NavigationHelper;

public final class MediaLongClickListener implements View.OnLongClickListener {
    public final MediaViewHolder holder;

    public MediaLongClickListener( MediaViewHolder holder ) {
        this.holder = holder;
    }
    @Override
    public final boolean onLongClick( final View view ) {
        // This is set before the position check, so selection mode turns on even when the holder
        // has no adapter position.
        StatusAdapter.selectionMode = true;
        MediaViewHolder holder = this.holder;
        RecyclerView recyclerView = holder.ownerRecyclerView;
        int position = recyclerView == null ? -1 : recyclerView.getAdapterPositionInRecyclerView( holder );
        if ( position != -1 ) {
            holder.thumbnail.setColorFilter( view.getContext().getColor( R.color.darkBlue ), android.graphics.PorterDuff.Mode.SRC_ATOP );
            holder.selectedOverlay.setVisibility( View.VISIBLE );
            StatusAdapter.selectedPositions.add( position );
            holder.bottomNav = view.getRootView().findViewById( R.id.nav_view );
            holder.selectedNavItem = holder.bottomNav.getSelectedItemId();
            new NavigationHelper().select( holder.bottomNav, StatusAdapter.statusTab, StatusAdapter.selectionMode, view.getContext() );
        }
        // Returning true consumes the long press, so the tap handler does not also fire.
        return true;
    }
}
