/*
 * Pinch-zooms the viewer's image by multiplying currentScale by each event's scale factor, for
 * example 1.0 × 1.2 × 0.9 = 1.08, applied to both axes.
 */
package app.ui;

import android.view.ScaleGestureDetector;

import obvitor.whatsappstatusdownloader.IndividualItem;

public final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final IndividualItem item;

    public ZoomListener(IndividualItem item) {
        this.item = item;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float factor = scaleGestureDetector.getScaleFactor();
        item.currentScale = item.currentScale * factor;
        item.imageView.setScaleX(item.currentScale);
        item.imageView.setScaleY(item.currentScale);
        // Returning true makes the detector measure the next factor from this event.
        return true;
    }
}
