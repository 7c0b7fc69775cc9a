/*
 * Empty click handler, so taps on the footer row trigger no item action.
 */
package app.status;

import android.view.View;

/**
 * A tap on the footer does nothing; FooterViewHolder installs it in place of the item click.
 */
public final class FooterClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
