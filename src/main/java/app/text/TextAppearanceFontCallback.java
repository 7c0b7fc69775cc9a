/*
 * Turns the outcome of a font load into a loading-state update on the holder's target. Unless
 * cancelled, it casts holder.target to FontTarget and clears the target's loading flag when the
 * target accepts the typeface.
 */
package app.text;

import android.graphics.Typeface;

import app.holder.FontHolder;
import app.widget.FontTarget;

import com.bumptech.glide.d_2;

public final class TextAppearanceFontCallback extends d_2 {
    public final FontHolder holder;
    public boolean cancelled;
    public final Typeface typeface;

    public TextAppearanceFontCallback(FontHolder holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // On failure the typeface given at construction is offered to the target, whereas success
        // offers the delivered one.
        if (!this.cancelled) {
            FontTarget t = (FontTarget) this.holder.target;
            if (t.accepts(this.typeface)) {
                t.setLoading(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromCache) {
        if (!this.cancelled) {
            FontTarget t = (FontTarget) this.holder.target;
            if (t.accepts(typeface)) {
                t.setLoading(false);
            }
        }
    }
}
