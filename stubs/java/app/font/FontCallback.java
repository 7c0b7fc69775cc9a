// Stand-in for AndroidX ResourcesCompat.FontCallback: hears, on the main thread, whether a font loaded.
package app.font;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

public abstract class FontCallback {

    public abstract void onFontRetrieved(Typeface typeface);

    /** reason: -3 the font could not be loaded, -4 the context is restricted. */
    public abstract void onFontRetrievalFailed(int reason);

    /**
     * Always posts to the main looper; the library's version takes a Handler, null meaning the
     * main thread.
     */
    public final void callbackSuccessAsync(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(() -> onFontRetrieved(typeface));
    }

    public final void callbackFailAsync(int reason) {
        new Handler(Looper.getMainLooper()).post(() -> onFontRetrievalFailed(reason));
    }
}
