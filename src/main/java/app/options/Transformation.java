package app.options;

import android.content.Context;

import app.engine.Resource;

/**
 * Extends Key so that a transformation takes part in the disk cache key digest and in key
 * equality.
 */
public interface Transformation<T> extends Key {
  /**
   * Applies a transformation to a resource and returns the transformed result.
   *
   * @param context        The context.
   * @param resource       The resource to transform.
   * @param outWidth       The ideal output width.
   * @param outHeight      The ideal output height.
   * @return A transformed resource.
   */
  Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);

}
