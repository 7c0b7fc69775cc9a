/*
 * Reads a text appearance style into size, colors, style flags, shadow, letter spacing and a font
 * reference, then turns them into a Typeface and applies them to a TextPaint. A font can arrive
 * two ways: a synchronous load of the font resource, or an asynchronous load whose result comes
 * back through TypefaceUpdateCallback and, for paints, PaintFontCallback. Both ways share the
 * typeface and fontResolved fields, and once fontResolved is true later calls reuse the stored
 * typeface. When no font resource yields a typeface, the family name or a generic family chosen by
 * typefaceIndex is used.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.attrs.Styleables;
import app.font.FontCallback;
import app.font.FontResources;

import com.bumptech.glide.d_2;
import com.bumptech.glide.Utils;
import com.bumptech.glide.f;

public final class TextAppearance {

    public final int textStyle;
    /**
     * Set once a final typeface is settled, whether from the resource, a fallback or a failure, so
     * that later loads are not retried.
     */
    public boolean fontResolved = false;
    public Typeface typeface;
    public final String fontFamily;
    public final int fontResId;
    public float textSize;
    public final int typefaceIndex;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList linkTextColor;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    public ColorStateList textColor;

    public TextAppearance(Context context, int resId) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0F);
        this.textColor = f.getColorStateList(context, obtainStyledAttributes, 3);
        f.getColorStateList(context, obtainStyledAttributes, 4);
        f.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        // Defaults to 1 when absent, which resolveTypeface maps to sans-serif.
        int typefaceValue = obtainStyledAttributes.getInt(1, 1);
        // Prefer the first font attribute, fall back to the second
        int fontIndex = 12;
        if (!obtainStyledAttributes.hasValue(12)) {
            fontIndex = 10;
        }
        // Both the id and the family string come from the same attribute; an id of 0 means there
        // is no font resource, and loadFontAsync then treats the font as already resolved.
        this.fontResId = obtainStyledAttributes.getResourceId(fontIndex, 0);
        this.fontFamily = obtainStyledAttributes.getString(fontIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.linkTextColor = f.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0F);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0F);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0F);
        obtainStyledAttributes.recycle();
        // Letter spacing is read only on API 21 and later; on earlier versions hasLetterSpacing
        // stays false, so the paint's spacing is never touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(resId, Styleables.LETTER_SPACING);
            this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
            this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0F);
            obtainStyledAttributes2.recycle();
        } else {
            this.hasLetterSpacing = false;
            this.letterSpacing = 0.0F;
        }
        this.typefaceIndex = typefaceValue;
    }

    /**
     * Fills typeface only while it is still null: first from the family name, otherwise from a
     * generic family picked by typefaceIndex, styled with textStyle in both cases. A typeface
     * already set by a font load is kept.
     */
    public final void resolveTypeface() {
        String family;
        Typeface typeface = this.typeface;
        int style = this.textStyle;
        if (typeface == null && (family = this.fontFamily) != null) {
            this.typeface = Typeface.create(family, style);
        }
        if (this.typeface != null) {
            return;
        }
        int index = this.typefaceIndex;
        // Index 1 gives sans-serif, 2 serif, 3 monospace, and any other value the default; for
        // example, typefaceIndex 2 with textStyle 1 ends as a bold serif.
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    this.typeface = Typeface.DEFAULT;
                } else {
                    this.typeface = Typeface.MONOSPACE;
                }
            } else {
                this.typeface = Typeface.SERIF;
            }
        } else {
            this.typeface = Typeface.SANS_SERIF;
        }
        this.typeface = Typeface.create(this.typeface, style);
    }

    public final Typeface loadTypeface(Context context) {
        if (this.fontResolved) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                Typeface font = FontResources.getFont(context, this.fontResId);
                this.typeface = font;
                if (font != null) {
                    this.typeface = Typeface.create(font, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                // A missing or unsupported font is ignored and any other error is only logged; in
                // both cases the fallback below still supplies a typeface.
                Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            }
        }
        resolveTypeface();
        // Marked resolved even when the resource gave nothing, so this instance never retries the
        // load.
        this.fontResolved = true;
        return this.typeface;
    }

    public final void loadFontAsync(Context context, d_2 callback) {
        // A font that can already be loaded is used directly; otherwise a fallback typeface is set
        // before the asynchronous attempt.
        if (hasFontResource(context)) {
            loadTypeface(context);
        } else {
            resolveTypeface();
        }
        int fontResId = this.fontResId;
        if (fontResId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            // Answers synchronously, with fromCache true, whenever the typeface is already
            // settled, including when there is no font resource.
            callback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            FontCallback tac = new TypefaceUpdateCallback(this, callback);
            ThreadLocal threadLocal = FontResources.tempTypedValue;
            if (context.isRestricted()) {
                // A restricted context reports failure reason -4 through the callback instead of
                // loading.
                tac.callbackFailAsync(-4);
            } else {
                FontResources.loadFont(context, fontResId, new TypedValue(), 0, tac, false, false);
            }
        } catch (Resources.NotFoundException unused) {
            // A missing resource reports reason 1 and any other error reports reason -3; both mark
            // the font resolved, so the current fallback typeface stays.
            this.fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * True only when the id is nonzero, the context is not restricted and the synchronous load
     * yields a typeface; the load runs again on every call.
     */
    public final boolean hasFontResource(Context context) {
        Typeface typeface = null;
        int resId = this.fontResId;
        if (resId != 0) {
            ThreadLocal threadLocal = FontResources.tempTypedValue;
            if (!context.isRestricted()) {
                typeface = FontResources.loadFont(context, resId, new TypedValue(), 0, null, false, true);
            }
        }
        return typeface != null;
    }

    public final void applyToPaint(Context context, TextPaint textPaint, d_2 callback) {
        applyFont(context, textPaint, callback);
        ColorStateList colorStateList = this.textColor;
        // Opaque black (0xFF000000), used when no text color was given.
        int color = -16777216;
        if (colorStateList != null) {
            color = colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor());
        }
        textPaint.setColor(color);
        ColorStateList colorStateList2 = this.linkTextColor;
        // The shadow color comes from linkTextColor; without it the shadow color is 0, which is
        // fully transparent.
        int colorForState = colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorForState);
    }

    public final void applyFont(Context context, TextPaint textPaint, d_2 callback) {
        // With a font that loads synchronously, the paint gets it at once and the callback is
        // never invoked.
        if (hasFontResource(context)) {
            applyTypefaceToPaint(context, textPaint, loadTypeface(context));
            return;
        }
        resolveTypeface();
        // Otherwise the paint gets the fallback typeface now, and PaintFontCallback reapplies the
        // real font when the asynchronous load finishes.
        applyTypefaceToPaint(context, textPaint, this.typeface);
        loadFontAsync(context, new PaintFontCallback(this, context, textPaint, callback));
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface font) {
        Typeface configTypeface = Utils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), font);
        if (configTypeface != null) {
            font = configTypeface;
        }
        textPaint.setTypeface(font);
        // Fake the requested styles the typeface does not provide itself
        int missingStyle = (~font.getStyle()) & this.textStyle;
        textPaint.setFakeBoldText((missingStyle & 1) != 0);
        textPaint.setTextSkewX((missingStyle & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
