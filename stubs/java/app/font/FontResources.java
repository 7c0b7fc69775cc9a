// Stand-in for AndroidX ResourcesCompat's font loading: loads a font resource (a font file or a font family XML).
package app.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.util.HashMap;

public final class FontResources {
    public static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();

    /** Loaded fonts by file, cookie and style; what a cached-only load can return. */
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    /** The font of resource id, or null in a restricted context; throws NotFoundException. */
    public static Typeface getFont(Context context, int id) {
        if (context.isRestricted()) {
            return null;
        }
        return loadFont(context, id, new TypedValue(), 0, null, false, false);
    }

    /**
     * Loads the font of resource id with the given style. The callback, if any, hears the result
     * on the main thread. cachedOnly gives only a font loaded before (else null). A resource that
     * is not a font throws Resources.NotFoundException.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style,
            FontCallback callback, boolean fromLayout, boolean cachedOnly) {
        Resources resources = context.getResources();
        resources.getValue(id, value, true);
        if (value.string == null) {
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(id)
                    + "\" (" + Integer.toHexString(id) + ") is not a Font: " + value);
        }
        String file = value.string.toString();
        if (!file.startsWith("res/")) {
            if (callback != null) {
                callback.callbackFailAsync(-3);
            }
            return null;
        }
        String key = value.assetCookie + ":" + file + ":" + style;
        Typeface typeface;
        synchronized (cache) {
            typeface = cache.get(key);
        }
        if (typeface == null) {
            if (cachedOnly) {
                return null;
            }
            try {
                // Loading goes through the platform Resources.getFont, available from API 26,
                // where ResourcesCompat reads font files and font family XML itself on older
                // versions too.
                typeface = resources.getFont(id);
                if (typeface != null && style != 0) {
                    typeface = Typeface.create(typeface, style);
                }
            } catch (RuntimeException e) {
                typeface = null;
            }
            if (typeface != null) {
                synchronized (cache) {
                    cache.put(key, typeface);
                }
            }
        }
        if (callback != null) {
            if (typeface != null) {
                callback.callbackSuccessAsync(typeface);
            } else {
                callback.callbackFailAsync(-3);
            }
        }
        return typeface;
    }
}
