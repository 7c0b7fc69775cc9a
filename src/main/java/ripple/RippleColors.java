/*
 * Static helpers for ripple colors. The class defines state-set constants for pressed, focused,
 * hovered and selected combinations. getRippleColor picks a color for a state set and doubles its
 * alpha on Lollipop and later. sanitizeColor turns a null ColorStateList into transparent and
 * warns on API 22 to 27 when the default color is transparent but the enabled-pressed color is
 * not. hasEnabledInteractiveState tests whether a state set is enabled as well as focused, pressed
 * or hovered.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import colors.ColorHelper;

public abstract class RippleColors {
    /**
     * Computed once at class load from the running API level.
     */
    public static final boolean SUPPORTS_RIPPLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static final int[] STATE_PRESSED = new int[] {android.R.attr.state_pressed};

    public static final int[] STATE_HOVERED_FOCUSED = new int[] {
            android.R.attr.state_hovered, android.R.attr.state_focused
    };

    public static final int[] STATE_FOCUSED =
            new int[] {android.R.attr.state_focused};
    public static final int[] STATE_HOVERED =
            new int[] {android.R.attr.state_hovered};

    public static final int[] STATE_SELECTED_PRESSED = new int[] {
            android.R.attr.state_selected,
            android.R.attr.state_pressed
    };

    public static final int[] STATE_SELECTED_HOVERED_FOCUSED = new int[] {
            android.R.attr.state_selected,
            android.R.attr.state_hovered,
            android.R.attr.state_focused
    };

    public static final int[] STATE_SELECTED_FOCUSED = new int[] {
            android.R.attr.state_selected,
            android.R.attr.state_focused
    };

    public static final int[] STATE_SELECTED_HOVERED =
            new int[] {android.R.attr.state_selected, android.R.attr.state_hovered};

    public static final int[] STATE_SELECTED =
            new int[] {android.R.attr.state_selected};

    public static final int[] STATE_ENABLED_PRESSED = new int[] {
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
    };

    public static final String TAG = RippleColors.class.getSimpleName();

    @SuppressWarnings("ColorValueInvalid")
    public static int getRippleColor(ColorStateList color, int[] stateSet) {
        // A null list gives transparent; otherwise a state set with no matching entry falls back
        // to the list's default color.
        int rippleColor = color != null ? color.getColorForState(stateSet, color.getDefaultColor()) : Color.TRANSPARENT;

        if (SUPPORTS_RIPPLE) {
            // Doubled, then capped at 0xFF: alpha 0x40 becomes 0x80, while 0x90 gives 0x120 and is
            // clamped to 0xFF; transparent stays 0.
            int alpha = 2 * Color.alpha(rippleColor);
            alpha = Math.min(alpha, 0xFF);
            rippleColor = ColorHelper.withAlpha(rippleColor, alpha);
        }

        return rippleColor;
    }

    public static ColorStateList sanitizeColor(ColorStateList color) {
        if (color != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                // The warning fires only for a fully transparent default paired with a visible
                // enabled-pressed color; the list is returned unchanged either way.
                if (Color.alpha(color.getDefaultColor()) == 0
                        && Color.alpha(color.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
                    Log.w(
                            TAG,
                            "Use a non-transparent color for the default color as it will be used to"
                                    + " finish ripple animations.");
                }
            }
            return color;
        }
        // Callers always receive a non-null list; null input becomes a single transparent color.
        return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    /**
     * Both kinds of state must appear: {enabled, pressed} gives true, while {pressed}, {enabled}
     * and an empty set give false.
     */
    public static boolean hasEnabledInteractiveState(int[] stateSet) {
        boolean hasState = false;
        boolean hasEnabledState = false;
        for (int s : stateSet) {
            if (s == android.R.attr.state_enabled) {
                hasEnabledState = true;
            } else if (s == android.R.attr.state_focused
                    || s == android.R.attr.state_pressed
                    || s == android.R.attr.state_hovered) {
                hasState = true;
            }
        }
        return hasEnabledState && hasState;
    }
}
