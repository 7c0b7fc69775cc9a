// Stand-in for Glide's SizeStrategy.Key: a pooled size key.
package app.bitmappool;

/**
 * Carries no size, unlike Glide's SizeStrategy.Key, whose size decides equality and the hash.
 */
public final class IntKey implements Key {
    public final KeyPoolFactory pool;

    public IntKey(KeyPoolFactory pool) {
        this.pool = pool;
    }

    @Override
    public final void release() {
        this.pool.offer(this);
    }
}
