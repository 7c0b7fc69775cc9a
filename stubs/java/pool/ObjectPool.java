// Stand-in for Glide's BaseKeyPool: keeps released keys for reuse, up to its size.
package pool;

import java.util.ArrayDeque;

public class ObjectPool {
    public final int maxSize;
    public final ArrayDeque<Object> keys = new ArrayDeque<>();

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /** Keeps the key while fewer than maxSize are kept; otherwise drops it. */
    public void offer(Object key) {
        if (keys.size() < maxSize) {
            keys.offer(key);
        }
    }
}
