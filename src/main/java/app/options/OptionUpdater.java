package app.options;

import java.security.MessageDigest;

/**
 *
 * @see #update(byte[], Object, MessageDigest)
 */
public interface OptionUpdater<T> {
  /**
   * Update the cache key {@link MessageDigest} with the given value.
   *
   * @param keyBytes The name of the option as a byte array, converted using {@link
   *     Key#CHARSET}.
   * @param value The option value.
   * @param messageDigest The disk cache key digest.
   */
  void update(byte[] keyBytes, T value, MessageDigest messageDigest);
}
