// Stand-in for Material's RippleDrawableCompat: draws the shape drawable its state wraps.
package ripple;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class RippleShapeDrawable extends Drawable {
    public final RippleDrawableState drawableState;

    public RippleShapeDrawable(RippleDrawableState drawableState) {
        this.drawableState = drawableState;
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the wrapped shape is drawn, with no ripple; Material also draws ripples on press.
        drawableState.wrappedState.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawableState.wrappedState.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        drawableState.wrappedState.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawableState.wrappedState.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawableState.wrappedState.getOpacity();
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return drawableState;
    }
}
