// Stand-in for Glide's Poolable key: a pooled key that goes back to its pool.
package app.bitmappool;

public interface Key {
    /** Hands the key back to its pool. */
    void release();
}
