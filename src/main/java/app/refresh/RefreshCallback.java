/*
 * Single-method contract for pull-to-refresh, with no arguments and no result.
 */
package app.refresh;

/**
 * Told when the user pulls the list down to refresh it.
 */
public interface RefreshCallback {
    void onRefresh();
}
