// Stand-in for AppCompat's MenuBuilder: an action mode's menu, telling its callback of changes.
package menus;

import android.content.Context;

public class ActionMenu {
    public final Context context;
    /** The show-as-action flag of items that set none (1: if room). */
    public int defaultShowAsAction;
    public MenuCallback callback;

    public ActionMenu(Context context) {
        this.context = context;
    }
}
