// Stand-in for AppCompat's SupportMenuInflater: inflates menu XML for an action mode.
package actionmode;

import android.content.Context;
import android.view.MenuInflater;

public class ActionMenuInflater extends MenuInflater {
    public ActionMenuInflater(Context context) {
        super(context);
    }
}
