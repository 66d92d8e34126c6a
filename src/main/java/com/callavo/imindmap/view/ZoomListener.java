package com.callavo.imindmap.view;

import android.view.ScaleGestureDetector;

/**
 * A <code>ScaleGestureDetector.OnScaleGestureListener</code> that can be attached to a <code>ScrollingView</code>
 * instance to enable touch zooming.
 */
final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private ScrollingView view;

    /**
     * Creates a new ZoomListener that will update the passed <code>ScrollingView's</code> zoom level
     * @param view the <code>ScrollingView</code> to register this listener to
     */
    ZoomListener(ScrollingView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The pinch is multiplied onto the current scale and kept strictly between 0.1 and 5. An
        // out-of-range result leaves the scale as it was.
        final float newScale = detector.getScaleFactor() * view.scale;
        // The zoom focus is always the centre of the visible area, not the pinch point.
        view.focusX = (int) (view.visibleWidth() / 2.0);
        view.focusY = (int) (view.visibleHeight() / 2.0);
        if (newScale < 5 && newScale > 0.1F) {
            view.scale = newScale;
        }
        // Zoom is applied even when the scale was not changed, and the event is always reported as
        // handled.
        view.invalidate(); //Applies the newly adjusted scale factor
        return true;
    }
}
