package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import obvitor.whatsappstatusdownloader.R;

import actionmode.ThemeContextWrapper;

/** Utilities for wrapping a context with a theme overlay from the current theme. */
public abstract class ThemeOverlays {

  // Both the platform ?android:theme and the ?theme attribute are read.
  public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

  /**
   * Only index 0 is read from this array in wrap().
   */
  public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

  /**
   * Reads the materialThemeOverlay attribute and, if one is set and the context is not already
   * wrapped with it, returns a context wrapped with that overlay. Otherwise returns the given
   * context.
   */
  public static Context wrap(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    // The overlay can come from the view's attributes, its default style attribute or its default
    // style resource.
    TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int themeResId = a.getResourceId(0, 0);
    a.recycle();

    // A context already wrapped with this same overlay is returned as is, so repeated calls do not
    // stack the overlay.
    boolean isContextWrapper =
        context instanceof ThemeContextWrapper
            && ((ThemeContextWrapper) context).themeResId == themeResId;

    // A resource id of 0 means no overlay is set.
    if (themeResId != 0 && !isContextWrapper) {
      ThemeContextWrapper m = new ThemeContextWrapper(context, themeResId);

      // Read from the view's attributes only, with no default style.
      TypedArray highestLevelAttrs = context.obtainStyledAttributes(attrs, themeAttrs);
      int androidThemeResId = highestLevelAttrs.getResourceId(0, 0);
      int nonAndroidThemeResId = highestLevelAttrs.getResourceId(1, 0);
      highestLevelAttrs.recycle();
      // Fall back to ?theme when ?android:theme is not set
      if (androidThemeResId == 0) {
        androidThemeResId = nonAndroidThemeResId;
      }

      // The view's own theme is applied after the overlay, so it wins where both set the same
      // attribute.
      if (androidThemeResId != 0) {
        // Apply the view's own theme on top of the overlay
        m.getTheme().applyStyle(androidThemeResId, true);
      }
      return m;
    } else {
      return context;
    }
  }
}
