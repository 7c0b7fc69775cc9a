package app.options;

import android.text.TextUtils;

/**
 * A named key to be used with {@link Options} that holds a default value and an updater for the
 * disk cache key.
 *
 * @param <T> The type of the value.
 * @see Options
 */
public final class Option<T> {

  // Filled lazily from the key when the digest is first updated.
  public volatile byte[] cachedKeyBytes;
  public final String key;
  public final T value;
  public final OptionUpdater<T> updater;

  public Option(
      String key, T defaultValue, OptionUpdater<T> onKeyUpdater) {
    // Equality and hashing rest on the key alone, so a null or empty key is rejected here.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = defaultValue;
    this.updater = onKeyUpdater;
  }

  public static final com.bumptech.glide.c_2 DEFAULT_UPDATER = new com.bumptech.glide.c_2(7, false);

  /** Creates an option with the default updater. */
  @SuppressWarnings("unchecked")
  public static <T> Option<T> of(T defaultValue, String key) {
    return new Option<T>(key, defaultValue, DEFAULT_UPDATER);
  }

  /**
   * Only the key is compared. Options with the same key but different defaults or updaters are
   * equal and share one slot in Options.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }
}
