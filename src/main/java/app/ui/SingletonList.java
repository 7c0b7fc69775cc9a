/*
 * A list holding exactly the one StatusItem passed in. Both switch branches add it, so digit does
 * not change the result.
 */
package app.ui;

import java.util.ArrayList;

import app.model.StatusItem;

public final class SingletonList extends ArrayList<StatusItem> {
    public SingletonList(StatusItem statusItem, int digit) {
        super();
        switch (digit) {
            case 1:
                add(statusItem);
                break;
            default:
                add(statusItem);
                break;
        }
    }
}
