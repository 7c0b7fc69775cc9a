// The phone's image decoding of a file under Robolectric: its legacy decoder lacks the file entry
// that SDK 35's ImageDecoder uses, so the file is read as a stream.
package host;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(ImageDecoder.class)
public class FileImageDecoder extends ShadowImageDecoder {
    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source) throws IOException {
        // The length argument is ignored here: the stream reads from the descriptor to its end.
        return nCreate(new FileInputStream(fd), new byte[8192], animated, source);
    }
}
