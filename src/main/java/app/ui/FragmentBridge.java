package app.ui;

import app.events.EventCallback;
import app.refresh.RefreshCallback;

/**
 * Holds only the fragment. No callback methods are defined here.
 */
public final class FragmentBridge implements RefreshCallback, EventCallback {
    public final StatusSaverFragment fragment;

    public FragmentBridge(StatusSaverFragment fragment) {
        this.fragment = fragment;
    }
}
