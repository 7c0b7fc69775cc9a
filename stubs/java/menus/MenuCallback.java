// Stand-in for AppCompat's MenuBuilder.Callback: hears of a menu's changes and selections.
package menus;

import android.view.MenuItem;

public interface MenuCallback {
    void onModeChange(ActionMenu menu);

    boolean onItemSelected(ActionMenu menu, MenuItem item);
}
