/*
 * Carries two values fixed at construction and three untyped slots that are filled from outside,
 * and turns a result code into a short toast.
 */
package dialogs;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user how a save or delete went. The fragment manager also keeps one as its
 * start-for-result launcher, in registry, key and contract.
 */
public final class MessageDialog {
    public final int mode;
    public final boolean flag;
    /** The launcher's activity result registry (an androidx.activity.ActivityResultRegistry). */
    public Object registry;
    /** The launcher's key in the registry. */
    public Object key;
    /** The launcher's contract (a com.bumptech.glide.d_2). */
    public Object contract;

    /**
     * The Object slots are not set here and stay null until something assigns them.
     */
    public MessageDialog(int mode, boolean flag) {
        this.mode = mode;
        this.flag = flag;
    }

    /** what 0 saved, 1 deleted, anything else failed. Nothing shows without an activity. */
    public final void show(Activity activity, int what) {
        // A null activity returns silently, so callers need no null check of their own.
        if (activity == null) {
            return;
        }
        String text;
        // Codes other than 0 and 1, for example -1 or 2, fall through to the failure text instead
        // of throwing.
        switch (what) {
            case 0:
                text = "Saved successfully";
                break;
            case 1:
                text = "Deleted successfully";
                break;
            default:
                text = "Something went wrong";
                break;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
