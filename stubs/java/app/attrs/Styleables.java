// Stand-in for Material's R.styleable.TextAppearance arrays: the platform attribute ids TextAppearance reads.
package app.attrs;

public final class Styleables {

    /**
     * In the index order TextAppearance reads. Index 12, the library's own fontFamily (preferred
     * over index 10), has no attribute in this app, so the platform's fontFamily stands there too.
     */
    public static final int[] TEXT_APPEARANCE = {
            android.R.attr.textSize,                // 0
            android.R.attr.typeface,                // 1
            android.R.attr.textStyle,               // 2
            android.R.attr.textColor,               // 3
            android.R.attr.textColorHint,           // 4
            android.R.attr.textColorLink,           // 5
            android.R.attr.shadowColor,             // 6
            android.R.attr.shadowDx,                // 7
            android.R.attr.shadowDy,                // 8
            android.R.attr.shadowRadius,            // 9
            android.R.attr.fontFamily,              // 10
            android.R.attr.textFontWeight,          // 11
            android.R.attr.fontFamily,              // 12
            android.R.attr.fontVariationSettings,   // 13
            android.R.attr.textAllCaps              // 14
    };

    /** Index 0 only. */
    public static final int[] LETTER_SPACING = {android.R.attr.letterSpacing};
}
