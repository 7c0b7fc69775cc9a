// Stand-in for AndroidX WindowInsetsCompat (and ViewCompat.setOnApplyWindowInsetsListener):
// the platform's WindowInsets, read by type mask (bits as WindowInsets.Type).
package app.insets;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import app.graphics.InsetValues;

public final class WindowInsetsWrapper {
    public final WindowInsets insets;
    public final Impl impl;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.insets = insets;
        this.impl = new Impl(insets);
    }

    /** Puts the listener on the view; the view passes on the insets the listener gives back. */
    public static void setOnApplyWindowInsetsListener(View view, final InsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                WindowInsetsWrapper result = listener.onApplyWindowInsets(v, new WindowInsetsWrapper(insets));
                // A null result passes on the insets as received, whereas AndroidX uses the
                // returned insets directly.
                return result != null ? result.insets : insets;
            }
        });
    }

    /** Reads the wrapped insets. */
    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** The insets of the types in the mask, combined. */
        public InsetValues getInsets(int typeMask) {
            // WindowInsets.getInsets(int) exists only from API 30; AndroidX also reads insets on
            // older levels.
            Insets value = insets.getInsets(typeMask);
            return new InsetValues(value.left, value.top, value.right, value.bottom);
        }
    }
}
