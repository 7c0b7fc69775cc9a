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

/**
 * In selection mode a tap toggles the item. Otherwise it opens IndividualItem with the whole list
 * and this index.
 */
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
        // A lookup result of -1 ignores the tap.
        int indexOf = recyclerView == null ? -1 : recyclerView.getAdapterPositionInRecyclerView( holder );
        if ( indexOf != -1 ) {
            StatusAdapter adapter2 = holder.adapter;
            StatusItem statusItem = ( StatusItem ) adapter2.items.get( indexOf );
            if ( StatusAdapter.selectionMode ) {
                // The set is static, so the selection is shared by every adapter and holder.
                // onBindViewHolder redraws marks from it.
                HashSet hashSet = StatusAdapter.selectedPositions;
                if ( hashSet.contains( indexOf ) ) {
                    holder.thumbnail.clearColorFilter();
                    holder.selectedOverlay.setVisibility( View.INVISIBLE );
                    hashSet.remove( new Integer( indexOf ) );
                    // Removing the last selection leaves selection mode and refreshes the
                    // navigation bar with selectionMode false.
                    if ( hashSet.size() == 0 ) {
                        StatusAdapter.selectionMode = false;
                        MediaViewHolder holder2 = this.holder;
                        holder2.bottomNav = view.getRootView().findViewById( R.id.nav_view );
                        new NavigationHelper().select( holder2.bottomNav, StatusAdapter.statusTab, StatusAdapter.selectionMode, view.getContext() );
                        // Non-zero only if this same holder was long-pressed. Deselecting through
                        // a different holder skips the delayed step, which runs 200 ms later.
                        if ( holder.selectedNavItem != 0 ) {
                            new Handler().postDelayed( new DelayedRunnable( 24, this ), 200 );
                        }
                    }
                    Log.d( "Selected Files length", "" + hashSet.size() );
                } else {
                    holder.thumbnail.setColorFilter( view.getContext().getColor( R.color.darkBlue ), PorterDuff.Mode.SRC_ATOP );
                    holder.selectedOverlay.setVisibility( View.VISIBLE );
                    hashSet.add( indexOf );
                }
            } else {
                Intent intent = new Intent( view.getContext(), IndividualItem.class );
                // putExtra takes the list as Serializable, so every StatusItem in it must
                // serialize too.
                intent.putExtra( "myList", adapter2.items );
                intent.putExtra( "startIndex", indexOf );
                intent.putExtra( "origin", StatusAdapter.statusTab );
                adapter2.context.startActivity( intent );
            }
        }
    }
}
