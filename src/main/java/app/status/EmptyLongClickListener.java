/*
 * Long-click handler that does nothing and returns false, so the press is not consumed.
 */
package app.status;

import android.view.View;

public final class EmptyLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick( View v ) {
        return false;
    }
}
