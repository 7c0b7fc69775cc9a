/*
 * Node of a circular doubly linked list that holds a Key and its values; a new node links to
 * itself.
 */
package app.bitmappool;

import java.util.ArrayList;

public final class LruEntry {
    public final Key key;
    public ArrayList values;
    public LruEntry next = this;
    public LruEntry prev = this;

    public LruEntry( Key key ) {
        this.key = key;
    }
}
