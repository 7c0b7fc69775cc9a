/*
 * RecyclerView adapter for the status grid: one cell per StatusItem in items, followed by a single
 * footer row. Each position is reported as its own view type. onCreateViewHolder compares that
 * type with itemCount, which getItemCount caches, to build a FooterViewHolder for the last
 * position and MediaViewHolder cells for the rest. Selection state is static and shared with the
 * click listeners: selectionMode, selectedPositions and statusTab, whose values 0 and 1 pick the
 * footer's saved or status wording.
 */
package app.status;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import recycler.BaseItemAdapter;
import recycler.BaseItemHolder;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import obvitor.whatsappstatusdownloader.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.model.StatusItem;

import util.Checks;

public final class StatusAdapter extends BaseItemAdapter {
    /**
     * Static, so it is shared by all adapter instances and read and written by the click
     * listeners.
     */
    public static boolean selectionMode = false;
    public final ArrayList items;
    public final Context context;
    /**
     * Cached by getItemCount and used as the footer position by onBindViewHolder and
     * onCreateViewHolder, so getItemCount must run before them.
     */
    public int itemCount = 1;
    /**
     * Adapter positions of selected cells, stored as boxed Integers and shared by all instances.
     */
    public static final HashSet selectedPositions = new HashSet();
    public static int statusTab = 1;

    public StatusAdapter( Context context, ArrayList list ) {
        this.items = list;
        this.context = context;
    }
    @Override
    public final int getItemCount() {
        ArrayList list = this.items;
        if ( list == null ) {
            int count = 0;
            this.itemCount = count;
            return count;
        }
        int size = list.size();
        this.itemCount = size;
        // one extra position for the footer
        return size + 1;
    }
    // every position is its own view type, so the footer can be told apart in onCreateViewHolder
    @Override
    public final int getItemViewType( int viewType ) {
        // Because each type has only one position, RecyclerView recycles a view only for that same
        // position.
        return viewType;
    }

    @Override
    public final void onBindViewHolder( BaseItemHolder holder, int position ) {
        MediaViewHolder mediaHolder = ( MediaViewHolder ) holder;
        // The footer position is not bound here; all of its text is set in the FooterViewHolder
        // constructor.
        if ( position != this.itemCount ) {
            mediaHolder.thumbnail.setScaleType( ImageView.ScaleType.CENTER_CROP );
            // Video items add the A() call to the request and show the play button, while other
            // items skip both. Both paths get the RequestManager for this context from Glide's
            // retriever and load the item's URI into the thumbnail as a Drawable.
            if ( ( ( StatusItem ) this.items.get( position ) ).mediaType.equals( "video" ) ) {
                Checks.checkNotNull( context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)." );
                RequestManager requestManager = com.bumptech.glide.Glide.get( context ).requestManagerRetriever.get( context );
                Uri uri = Uri.parse( ( ( StatusItem ) this.items.get( position ) ).uri );
                new RequestBuilder( requestManager.glide, requestManager, Drawable.class, requestManager.context ).load( uri ).A().into( mediaHolder.thumbnail );
                mediaHolder.playButton.setVisibility( View.VISIBLE );
            } else {
                Checks.checkNotNull( context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)." );
                RequestManager requestManager = com.bumptech.glide.Glide.get( context ).requestManagerRetriever.get( context );
                Uri uri = Uri.parse( ( ( StatusItem ) this.items.get( position ) ).uri );
                new RequestBuilder( requestManager.glide, requestManager, Drawable.class, requestManager.context ).load( uri ).into( mediaHolder.thumbnail );
            }
            // Positions already in the shared selected set get their tint and overlay again when
            // bound, so they stay marked after scrolling.
            if ( selectedPositions.contains( position ) ) {
                mediaHolder.thumbnail.setColorFilter( this.context.getColor( R.color.darkBlue ), PorterDuff.Mode.SRC_ATOP );
                mediaHolder.selectedOverlay.setVisibility( View.VISIBLE );
            }
        }
    }

    @Override
    public final BaseItemHolder onCreateViewHolder( ViewGroup viewGroup, int viewType ) {
        // viewType equals the position, so this matches only the footer position; with 5 items,
        // type 5 inflates the footer layout.
        if ( viewType == this.itemCount ) {
            View view = LayoutInflater.from( viewGroup.getContext() ).inflate( R.layout.recyclerview_footer, viewGroup, false );
            return new FooterViewHolder( this, view );
        }
        View cell = LayoutInflater.from( viewGroup.getContext() ).inflate( R.layout.cell_layout, viewGroup, false );
        ( (CardView) cell.findViewById( R.id.card_view ) ).setPreventCornerOverlap( false );
        return new MediaViewHolder( this, cell );
    }
}
