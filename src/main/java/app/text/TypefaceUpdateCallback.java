/*
 * Carries an asynchronous font load back into a TextAppearance. The delivered typeface is styled,
 * stored and marked resolved before the outer callback is told, so any later call on the
 * appearance sees the settled font.
 */
package app.text;

import android.graphics.Typeface;

import app.font.FontCallback;

import com.bumptech.glide.d_2;

public final class TypefaceUpdateCallback extends FontCallback {
    public final TextAppearance textAppearance;
    public final d_2 callback;

    public TypefaceUpdateCallback(TextAppearance textAppearance, d_2 callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // A failure also marks the font resolved, keeping the fallback typeface already stored.
        this.textAppearance.fontResolved = true;
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontResolved = true;
        this.callback.onFontRetrieved(textAppearance.typeface, false);
    }
}
