// Stand-in for AppCompat's action mode callback wrapper: wraps the callback (an emoji2 t_2) an action mode reports to.
package callbacks;

import actionmode.ActionMode;

import menus.ActionMenu;

public class ModeCallbackWrapper {
    /** The wrapped callback; item clicks go to it as a t_2. */
    public final Object wrapped;

    public ModeCallbackWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    /** Prepares the mode's menu; true if it changed. The wrapped callback changes nothing. */
    public boolean onPrepareMode(ActionMode mode, ActionMenu menu) {
        // Unlike AppCompat's wrapper, neither prepare nor destroy reaches the wrapped callback.
        return false;
    }

    /** The mode has ended. */
    public void onDestroyMode(ActionMode mode) {
    }
}
