package app.options;

/**
 * A {@link FileEncoder} that also reports an encode strategy.
 *
 * @param <T> The type of the data that will be written.
 */
public interface StrategyEncoder<T> extends FileEncoder<T> {
  /** Returns the encode strategy for the given options. */
  int getEncodeStrategy(Options options);
}
