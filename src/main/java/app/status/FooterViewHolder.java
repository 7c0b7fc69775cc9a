/*
 * Holder for the extra last row of the status list. It sets the footer title and description, and
 * switches to an empty-state message when the adapter has no items. The message names the tab from
 * StatusSaverFragment.tabIndex (1 Images, 2 Videos, anything else Status) and takes its wording
 * from StatusAdapter.statusTab. Its button gets a ClearTextListener, and the row gets its own
 * click and long-click handlers.
 */
package app.status;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import obvitor.whatsappstatusdownloader.R;

import app.ui.StatusSaverFragment;

import app.listeners.ClearTextListener;

public final class FooterViewHolder extends MediaViewHolder {
    public final StatusAdapter adapter2;

    public FooterViewHolder( StatusAdapter adapter, View view ) {
        super( adapter, view );
        this.adapter2 = adapter;

        TextView footerTitle = view.findViewById( R.id.footer_title );
        TextView footerDescription = view.findViewById( R.id.footer_description );
        bottomNav = view.getRootView().findViewById( R.id.nav_view );
        Button openWhatsapp = view.findViewById( R.id.open_whatsapp );

        openWhatsapp.setOnClickListener( new ClearTextListener( 12, this ) );

        RecyclerView recyclerView = this.ownerRecyclerView;
        if ( recyclerView != null ) {
            recyclerView.getAdapterPositionInRecyclerView( this );
        }

        footerTitle.setText( "Check new status" );
        footerDescription.setText( "Find out what your friends have shared." );
        String activeTabName = "Status";
        switch( StatusSaverFragment.tabIndex ) {
        case 1:
            activeTabName = "Images";
            break;
        case 2: activeTabName = "Videos";
        }
        // The empty-state text applies only to an empty list. statusTab 1 gets a hint to visit
        // statuses and statusTab 0 gets a hint on how to save. Any other value keeps the default
        // text set above.
        if ( adapter.items.size() == 0 ) {
            if ( StatusAdapter.statusTab == 1 ) {
                footerTitle.setText( "No " + activeTabName + " Available!" );
                footerDescription.setText( "Please Visit Whatsapp statuses and return here to save, share or set Image/Video status" );
            } else if ( StatusAdapter.statusTab == 0 ) {
                footerTitle.setText( "No Saved " + activeTabName );
                footerDescription.setText( "To save " + activeTabName + ", switch to Status tab, long press an item, choose save" );
            }
        }
        // These replace the tap and long-press handlers that the MediaViewHolder constructor put
        // on the same view, so tapping the footer never opens or selects media.
        view.setOnClickListener( new FooterClickListener() );
        view.setOnLongClickListener( new EmptyLongClickListener() );
    }
}
