package com.android.sketcher.tool;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.android.sketcher.BezierStroker;

/**
 * User interface Touch Listener for the SplineTool class.
 */
final class SplineTouchListener implements View.OnTouchListener {

    /**
     * The <code>SplineTool</code> being connected to this touch listener.
     */
    private SplineTool tool;

    /**
     * Class constructor; requires only a currently instantiated tool
     * 
     * @param currentTool
     *            - The tool to connect this touch listener to
     */
    SplineTouchListener(final SplineTool currentTool) {
        super();
        tool = currentTool;
    }

    /**
     * Method that responds to touch events to the SketchView
     * 
     * 
     * @param view
     *            - The View that generated this event
     * @param event
     *            - The MotionEvent data sent to this method
     */
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Raw view coordinates; they are remapped below only when the view is zoomed in past 1.0.
        float touchX = event.getX();
        float touchY = event.getY();

        // Map finger coordinates to canvas locations if zoomed-in
        if (tool.app.sketchView.zoomScale > 1.0f) {
            float[] xy = tool.app.sketchView.screenToContent(touchX, touchY);
            touchX = xy[0];
            touchY = xy[1];
        }

        PointF tmpPointF = null;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Start last point at current touch point
            tool.startPoint.x = tool.lastPoint.x = (int) touchX;
            // The first segment runs from this point, so both anchors start at the touch-down
            // position.
            tool.startPoint.y = tool.lastPoint.y = (int) touchY;

            // Reset saved buffer on touch
            tool.strokeBuffer = null;

            break;

        case MotionEvent.ACTION_MOVE:
            // Moves are ignored while drawing is off, so no spline or buffer is created for them.
            if (tool.app.idle == false) break;

            // Calculate mid-point using the line to the contact point
            tool.midPoint.x = (int) ((tool.lastPoint.x + touchX) * 0.5);
            // The midpoint becomes the curve's end point, so consecutive segments join at
            // midpoints.
            tool.midPoint.y = (int) ((tool.lastPoint.y + touchY) * 0.5);

            if (tool.splineStroke == null) {
                tool.splineStroke = new BezierStroker();
                tool.splineStroke.resetTolerance();
            }

            // calculate spline and set to currentPath
            tmpPointF = new PointF(tool.startPoint);
            PointF p0 = tmpPointF;
            tmpPointF = new PointF(tool.lastPoint);
            PointF p1 = tmpPointF;
            tmpPointF = new PointF(tool.midPoint);
            PointF p2 = tmpPointF;
            // Control points are previous midpoint, last touch and new midpoint.
            tool.splineStroke.subdivideCurve(p0, p1, p2,
                    tool.strokeWidth);

            tool.app.sketchView.drawNodes(tool.splineStroke, tool.bitmapWidth,
                    tool.bitmapHeight, tool.bitmap, false);

            // Create a new StrokeBuffer to store the activity
            if (tool.strokeBuffer == null) {
                // The buffer is created on the first drawn move, so a tap with no movement leaves
                // none.
                tool.createBuffer();
            }

            // Generate difference buffers to show fading effect
            tool.commitStroke(tool.splineStroke);

            // Finalize current values
            tool.startPoint.x = tool.midPoint.x;
            tool.startPoint.y = tool.midPoint.y;
            tool.lastPoint.x = (int) touchX;
            tool.lastPoint.y = (int) touchY;

            break;

        case MotionEvent.ACTION_UP:
            // Handle single finger events
            if (tool.app.idle && tool.splineStroke != null) {
                // Create a new @tool.strokeBuffer as needed
                if (tool.strokeBuffer == null) {
                    tool.createBuffer();
                }

                // Commit this difference to current StrokeBuffer
                tool.commitStroke(tool.splineStroke);

                // Append this buffer as a stroke
                tool.app.sketchView.addEdit(tool.strokeBuffer);

                // Update the preview bitmap
                tool.app.activity.resetToolbar();
            }

            // Reset buffer and current path
            tool.strokeBuffer = null;
            // Cleared before the redraw below, so that drawNodes call receives null.
            tool.splineStroke = null;

            if (tool.app.idle) {
                tool.app.sketchView.drawNodes(tool.splineStroke,
                        tool.bitmapWidth, tool.bitmapHeight, tool.bitmap, false);
            }
            break;
        }
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }
}
