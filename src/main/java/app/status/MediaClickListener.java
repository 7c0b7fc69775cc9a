/*
 * Tap handler for a media cell. It first resolves the holder's adapter position and ignores the
 * tap when there is none. In selection mode, a tap toggles that position in the shared
 * StatusAdapter.selectedPositions set along with the cell's tint and overlay. Removing the last
 * selected position ends selection mode and redraws the bottom navigation. Outside selection mode,
 * the tap opens IndividualItem with the whole list, the tapped index and the current tab as
 * extras.
 */
package app.status;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import obvitor.whatsappstatusdownloader.IndividualItem;
import obvitor.whatsappstatusdownloader.R;

import java.util.HashSet;

import navigation.NavigationHelper;

import app.model.StatusItem;

import app.tasks.DelayedRunnable;

public final class MediaClickListener implements View.OnClickListener {

    public final MediaViewHolder holder;
    public final View view;

    public MediaClickListener( MediaViewHolder holder, View view ) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick( View v ) {
        MediaViewHolder holder = this.holder;
        RecyclerView recyclerView = holder.ownerRecyclerView;
        // -1 means no position, which includes the case where the holder has no owning
        // RecyclerView; every branch below is skipped then.
        int position = recyclerView == null ? -1 : recyclerView.getAdapterPositionInRecyclerView( holder );
        if ( position != -1 ) {
            StatusAdapter adapter = holder.adapter;
            StatusItem statusItem = ( StatusItem ) adapter.items.get( position );
            if ( StatusAdapter.selectionMode ) {
                HashSet selected = StatusAdapter.selectedPositions;
                // The set holds boxed Integers, so contains, remove and add match by position
                // value.
                if ( selected.contains( position ) ) {
                    holder.thumbnail.clearColorFilter();
                    holder.selectedOverlay.setVisibility( View.INVISIBLE );
                    selected.remove( position );
                    // Deselecting the last item ends selection mode for every cell, since the flag
                    // is static, and rebuilds the bottom navigation with selection off for the
                    // current tab.
                    if ( selected.size() == 0 ) {
                        StatusAdapter.selectionMode = false;
                        holder.bottomNav = view.getRootView().findViewById( R.id.nav_view );
                        new NavigationHelper().select( holder.bottomNav, StatusAdapter.statusTab, StatusAdapter.selectionMode, view.getContext() );
                        // A DelayedRunnable is posted 200 ms later only when
                        // MediaLongClickListener stored a nonzero navigation item id.
                        if ( holder.selectedNavItem != 0 ) {
                            new Handler().postDelayed( new DelayedRunnable( 24, this ), 200 );
                        }
                    }
                    Log.d( "Selected Files length", "" + selected.size() );
                } else {
                    holder.thumbnail.setColorFilter( view.getContext().getColor( R.color.darkBlue ), PorterDuff.Mode.SRC_ATOP );
                    holder.selectedOverlay.setVisibility( View.VISIBLE );
                    selected.add( position );
                }
            } else {
                // The activity receives the adapter's full list plus the tapped position, so it
                // can start at that item and page through the others.
                Intent intent = new Intent( view.getContext(), IndividualItem.class );
                intent.putExtra( "myList", adapter.items );
                intent.putExtra( "startIndex", position );
                intent.putExtra( "origin", StatusAdapter.statusTab );
                adapter.context.startActivity( intent );
            }
        }
    }
}
