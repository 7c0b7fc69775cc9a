// Stand-in for the minified AndroidX class t_2 in its role of action mode callback: hears item clicks.
package androidx.emoji2.text;

import android.view.MenuItem;

import actionmode.ActionMode;

public class t_2 {
    /** An item of the mode's menu was clicked; true if handled. Handles none. */
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }
}
