/*
 * Callback contract for bottom-bar picks; the implementer returns whether the pick is accepted.
 */
package app.events;

import android.view.MenuItem;

/**
 * Told when an item of the bottom navigation bar is picked; true keeps it selected.
 */
public interface EventCallback {
    boolean onNavigationItemSelected(MenuItem item);
}
