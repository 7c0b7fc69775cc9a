/*
 * Constant state for RippleShapeDrawable, holding a ShapeBackgroundDrawable and a mutated flag.
 * newDrawable wraps a copy of this state, and that copy builds a fresh ShapeBackgroundDrawable
 * from the original's drawableState.
 */
package ripple;

import android.graphics.drawable.Drawable;

import shape.ShapeBackgroundDrawable;

public final class RippleDrawableState extends Drawable.ConstantState {

    public boolean mutated;

    public final ShapeBackgroundDrawable wrappedState;

    public RippleDrawableState(ShapeBackgroundDrawable wrappedState) {
        this.wrappedState = wrappedState;
        mutated = false;
    }

    public RippleDrawableState(RippleDrawableState orig) {
        wrappedState = (ShapeBackgroundDrawable) orig.wrappedState.drawableState.newDrawable();
        mutated = orig.mutated;
    }

    public Drawable newDrawable() {
        return new RippleShapeDrawable(new RippleDrawableState(this));
    }

    public int getChangingConfigurations() {
        // Reports no configuration-dependent properties.
        return 0;
    }
}
