// Stand-in for Glide's CachedHashCodeArrayMap: a small map whose entries are also read by index.
package app.cache;

import java.util.ArrayList;
import java.util.Objects;

public final class CachedHashMap<K, V> {
    /** The number of entries. */
    public int size;
    private final ArrayList<K> keys = new ArrayList<>();
    private final ArrayList<V> values = new ArrayList<>();

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }

    public V getOrDefault(Object key, V defaultValue) {
        int index = keys.indexOf(key);
        return index >= 0 ? values.get(index) : defaultValue;
    }

    /** Equal when both hold the same keys with equal values, in any order. */
    @Override
    public boolean equals(Object o) {
        // Only another CachedHashMap can be equal, where ArrayMap also compares equal to any
        // java.util.Map with the same entries.
        if (!(o instanceof CachedHashMap)) {
            return false;
        }
        CachedHashMap<?, ?> other = (CachedHashMap<?, ?>) o;
        if (other.size != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            K key = keys.get(i);
            if (!other.containsKey(key) || !Objects.equals(values.get(i), other.getOrDefault(key, null))) {
                return false;
            }
        }
        return true;
    }

    /** As java.util.Map's: the sum of each key's and value's hashes XORed. */
    @Override
    public int hashCode() {
        // Summed anew on every call, where Glide's CachedHashCodeArrayMap keeps the hash until the
        // map changes.
        int hash = 0;
        for (int i = 0; i < size; i++) {
            hash += Objects.hashCode(keys.get(i)) ^ Objects.hashCode(values.get(i));
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keys.get(i)).append('=').append(values.get(i));
        }
        return sb.append('}').toString();
    }
}
