/*
 * Contract for a store of reusable Bitmaps, looked up by width, height and config, that can be
 * cleared or trimmed.
 */
package app.bitmappool;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap get( int width, int height, Bitmap.Config config );
    Bitmap getDirty( int width, int height, Bitmap.Config config );
    void put( Bitmap bitmap );
    void clearMemory();
    void trimMemory( int level );
}
