/*
 * Builds a RippleDrawable whose mask is a white oval inset by radiusDp on every side, colored from
 * the theme's colorControlHighlight attribute. createRipple only delegates to buildRipple.
 */
package ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import com.bumptech.glide.Utils;

import compat.ContextUtils;

import obvitor.whatsappstatusdownloader.R;

public abstract class RippleUtils {

    public static Drawable createRipple(Context context, int radiusDp) {
        Drawable rippleDrawable = buildRipple(context, radiusDp);
        return rippleDrawable;
    }

    private static Drawable buildRipple(Context context, int radiusDp) {
        GradientDrawable maskDrawable = new GradientDrawable();
        // The mask only needs to be opaque, so white is used; its actual color is never drawn.
        maskDrawable.setColor(Color.WHITE);
        maskDrawable.setShape(GradientDrawable.OVAL);

        // radiusDp goes to InsetDrawable unchanged, which treats it as pixels on all four sides;
        // for example, 8 leaves an 8-pixel border around the oval.
        Drawable contentDrawable = new InsetDrawable(maskDrawable, radiusDp, radiusDp, radiusDp, radiusDp);

        ColorStateList rippleColorDefault = ColorStateList.valueOf(Color.TRANSPARENT);

        ColorStateList rippleColor = null;
        // A resolved resource id is loaded as a color state list, so a selector works; otherwise
        // the raw data is used as one color. An unresolved attribute leaves rippleColor null and
        // falls back to transparent.
        TypedValue rippleColorValue = Utils.resolve(context, R.attr.colorControlHighlight);

        if (rippleColorValue != null) {
            int temp = rippleColorValue.resourceId;
            if (temp != 0) {
                rippleColor = ContextUtils.getColorStateList(context, temp);
            } else {
                int fillColor = rippleColorValue.data;
                rippleColor = ColorStateList.valueOf(fillColor);
            }
        }
        if (rippleColor == null) {
            rippleColor = rippleColorDefault;
        }

        // no content, the inset oval serves as the mask
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, null, contentDrawable);
        return rippleDrawable;
    }
}
