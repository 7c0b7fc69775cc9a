package app.options;

import java.io.File;

/**
 * An interface for writing data to a file.
 *
 * @param <T> The type of the data that will be written.
 */
public interface FileEncoder<T> {
  /**
   * Writes the given data to the given file and returns whether the write succeeded.
   *
   * @param data     The data to write.
   * @param file     The File to write the data to.
   * @param options The options for this write.
   */
  boolean encode(T data, File file, Options options);
}
