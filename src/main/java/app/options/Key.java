package app.options;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** A key that can write its identifying data into a {@link MessageDigest}. */
public interface Key {

  /** The character set used to turn String keys into bytes. */
  Charset CHARSET = Charset.forName("UTF-8");

  /** Updates the given {@link java.security.MessageDigest} with the data of this key. */
  void updateDigest(MessageDigest messageDigest);

  /** Returns true if the given Object has an identical key. */
  @Override
  boolean equals(Object o);

  /** Returns a hash of the key. */
  @Override
  int hashCode();
}
