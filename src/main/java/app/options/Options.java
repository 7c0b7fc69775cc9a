package app.options;

import java.security.MessageDigest;

import app.cache.CachedHashMap;

/**
 * A set of {@link Option} values. Options are equal when their values are equal, and each value
 * is written into the disk cache key digest by its option's updater.
 */
public final class Options implements Key {
  public final CachedHashMap<Option<?>, Object> values = new CachedHashMap<>();

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    for (int i = 0; i < values.size; i++) {
      Option<?> key = values.keyAt(i);
      Object value = values.valueAt(i);

      @SuppressWarnings("unchecked")
      OptionUpdater<Object> keyUpdater = (OptionUpdater<Object>) key.updater;

      // The key bytes are built once and reused. Two threads racing here both write the same
      // bytes, so the race is harmless.
      if (key.cachedKeyBytes == null) {
        key.cachedKeyBytes = key.key.getBytes(Key.CHARSET);
      }
      keyUpdater.update(key.cachedKeyBytes, value, messageDigest);
    }
  }

  /** Returns the value set for the option, or the option's default value. */
  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // containsKey separates an option explicitly set to null from one that was never set. The
    // first returns null, the second returns the option's default.
    return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
  }
}
