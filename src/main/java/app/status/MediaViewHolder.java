/*
 * Holder for one grid cell. It looks up the thumbnail, play icon and selection overlay, and
 * attaches the long-press and tap listeners, which share this holder. bottomNav and
 * selectedNavItem stay writable so those listeners can refresh the navigation view and remember
 * the item chosen before selection mode.
 */
package app.status;

import android.view.View;
import android.widget.ImageView;

import recycler.BaseItemHolder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import obvitor.whatsappstatusdownloader.R;

public class MediaViewHolder extends BaseItemHolder {
    public final StatusAdapter adapter;
    public final ImageView thumbnail;
    public final ImageView playButton;
    public final ImageView selectedOverlay;
    public BottomNavigationView bottomNav;
    /**
     * 0 means no item has been remembered; MediaClickListener skips its delayed task in that case.
     */
    public int selectedNavItem = 0;

    public MediaViewHolder( StatusAdapter adapter, View view ) {
        super( view );
        this.adapter = adapter;
        thumbnail = view.findViewById( R.id.img );
        playButton = view.findViewById( R.id.VideoPreviewPlayButton );
        selectedOverlay = view.findViewById( R.id.itemselected );
        bottomNav = view.getRootView().findViewById( R.id.nav_view );
        view.setOnLongClickListener( new MediaLongClickListener( this ) );
        view.setOnClickListener( new MediaClickListener( this, view ) );
    }
}
