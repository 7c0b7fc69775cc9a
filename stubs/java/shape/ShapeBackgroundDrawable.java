// Stand-in for Material's MaterialShapeDrawable: a background drawable whose constant state makes new copies.
package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShapeBackgroundDrawable extends Drawable {

    /** Gives a new ShapeBackgroundDrawable each time. */
    public final Drawable.ConstantState drawableState = new Drawable.ConstantState() {
        @Override
        public Drawable newDrawable() {
            // Nothing is copied across; MaterialShapeDrawable's state carries shape and colours
            // into the new drawable.
            return new ShapeBackgroundDrawable();
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    };

    /** Draws no shape of its own. */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // MaterialShapeDrawable reports TRANSLUCENT instead.
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return drawableState;
    }
}
