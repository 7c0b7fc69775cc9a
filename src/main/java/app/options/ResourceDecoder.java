package app.options;

import java.io.IOException;

import app.engine.Resource;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of the data that will be decoded.
 * @param <Z> The type of the decoded resource.
 */
public interface ResourceDecoder<T, Z> {
  /** Returns true if this decoder can decode the given source. */
  boolean handles(T source, Options options) throws IOException;

  /**
   * Decodes a resource from the given source.
   *
   * @param source  The data to decode the resource from.
   * @param width   The requested width.
   * @param height  The requested height.
   * @param options The options for this decode.
   */
  Resource<Z> decode(T source, int width, int height, Options options)
      throws IOException;
}
