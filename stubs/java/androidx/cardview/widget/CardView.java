// Stand-in for AndroidX CardView: a frame with rounded, clipped corners and a little elevation.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius is fixed at 4dp and card XML attributes go unread; AndroidX CardView reads them,
        // with 2dp defaults.
        final float radius = 4 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        if (getElevation() == 0) {
            setElevation(2 * context.getResources().getDisplayMetrics().density);
        }
    }

    /** Whether the content is padded clear of the small rounded corners: it never is here. */
    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
    }
}
