package app.options;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import app.bitmappool.ArrayPool;

/**
 * Parses metadata required to decode an image.
 */
public interface ImageTypeReader {

  /** Returns the image type read from the given InputStream. */
  ImageHeaderParser$ImageType getTypeFromStream(InputStream is) throws IOException;

  /** Returns the orientation of the image referenced by the given InputStream. */
  int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;

  /** Returns the image type read from the given ByteBuffer. */
  ImageHeaderParser$ImageType getTypeFromBuffer(ByteBuffer byteBuffer) throws IOException;
}
