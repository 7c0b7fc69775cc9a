/*
 * Wraps another callback so that a font loaded later is first applied to one TextPaint through its
 * TextAppearance, then passed on with the same arguments. Failures are forwarded untouched, so the
 * paint keeps whatever typeface it already had.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.bumptech.glide.d_2;

public final class PaintFontCallback extends d_2 {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final d_2 callback;

    public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, d_2 callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromCache) {
        this.appearance.applyTypefaceToPaint(this.context, this.paint, typeface);
        this.callback.onFontRetrieved(typeface, fromCache);
    }
}
