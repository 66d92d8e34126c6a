package com.android.sketcher.tool;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.android.sketcher.BezierStroker;
import com.android.sketcher.BrushCache;
import com.android.sketcher.TimedPoint;

/**
 * User interface Touch Listener for the SmoothStrokeTool class.
 */
final class SmoothStrokeTouchListener implements View.OnTouchListener {

    /**
     * The <code>SmoothStrokeTool</code> being connected to this touch listener.
     */
    private SmoothStrokeTool tool;

    /**
     * Class constructor; requires only a currently instantiated tool
     * 
     * @param currentTool
     *            - The tool to connect this touch listener to
     */
    SmoothStrokeTouchListener(final SmoothStrokeTool currentTool) {
        super();
        tool = currentTool;
    }

    /**
     * Method that responds to touch events to the SketchView
     * 
     * 
     * @param v
     *            - The View that generated this event
     * @param event
     *            - The MotionEvent data sent to this method
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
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
            tool.startPoint.x = tool.lastPoint.x = (int)touchX;
            tool.startPoint.y = tool.lastPoint.y = (int)touchY;

            // Restart the width ramp and drop the saved points
            tool.startWidth = BrushCache.BRUSH_SIZE_MIN;
            // Null here signals that no segment has been saved yet; stage 0 of the next move fills
            // it.
            tool.savedPoints = null;
            tool.strokeStage = 0;

            // Reset saved buffer on touch
            tool.strokeBuffer = null;

            break;

        case MotionEvent.ACTION_MOVE:
            // Moves are ignored while drawing is off, so no curve or buffer is created for them.
            if (tool.app.idle == false) {
                break;
            }

            // Calculate mid-point using the line to the contact point
            tool.midPoint.x = (int)((tool.lastPoint.x + touchX) * 0.5);
            tool.midPoint.y = (int)((tool.lastPoint.y + touchY) * 0.5);

            if (tool.curveStroke == null) {
                tool.curveStroke = new BezierStroker();
                tool.curveStroke.resetTolerance();
            }

            // Create a new buffer item for this stroke only as needed
            if (tool.strokeBuffer == null) {
                // Create a new StrokeBuffer to store the activity
                tool.createBuffer();
                // The buffer is created on the first drawn move, not on touch-down, so a tap with
                // no movement leaves no buffer.
                tool.strokeBuffer.started = true;
            }

            // calculate spline and set to currentPath
            tmpPointF = new PointF(tool.startPoint);
            PointF p0 = tmpPointF;
            tmpPointF = new PointF(tool.lastPoint);
            PointF p1 = tmpPointF;
            tmpPointF = new PointF(tool.midPoint);
            PointF p2 = tmpPointF;
            // Control points are previous midpoint, last touch and new midpoint; the curve bends
            // toward the last touch.
            tool.curveStroke.subdivideCurve(p0, p1, p2,
                    tool.strokeWidth);

            // STAGE 0: save the points of the current path
            //
            // STAGE 1: ramp up the widths of the saved points and the
            // current path, then draw and commit both
            //
            // STAGE 2+:
            // + draw and commit any saved points still remaining
            //
            // + save the points of the current path
            //
            // + taper the widths of the path's tail; then draw it

            if (tool.strokeStage < 2) {
                // Stage 1 only: the saved points and the new path share one width ramp from
                // startWidth toward strokeWidth.
                if (tool.strokeStage != 0) {
                    // Get total number of active points
                    int pcount = BezierStroker.getPointCount();
                    TimedPoint[] pointList = tool.curveStroke.getPoints();

                    // Get the difference to distribute updates evenly
                    float widthCounter = 0;
                    // Example: strokeWidth 20 over 30 new and 10 saved points gives a step of 0.5
                    // per point.
                    float widthStep = (float)tool.strokeWidth
                            / (pcount + tool.savedPoints.length);
                    widthCounter = tool.startWidth;

                    // Update the saved point list widths
                    int length = tool.savedPoints.length;
                    for (int i = 0; i < length; i++) {
                        tool.savedPoints[i].width = (int)widthCounter;
                        widthCounter += widthStep;
                    }

                    // Draw saved points
                    tool.app.sketchView.drawNodeArray(tool.savedPoints,
                            tool.bitmapWidth, tool.bitmapHeight, tool.bitmap,
                            true);

                    // Saved points are committed before the current path, keeping stroke order in
                    // the buffer.
                    tool.commitPoints(tool.savedPoints);

                    // Set the weight field of the path
                    // Continue updating width from index
                    for (int i = 0; i < pcount; i++) {
                        // Continues from where the saved points ended, so the ramp carries across
                        // both lists.
                        pointList[i].width = (int)widthCounter;
                        widthCounter += widthStep;

                        // Stops once full width is reached; remaining points keep the widths the
                        // stroker gave them.
                        if ((int)widthCounter >= tool.strokeWidth)
                            break;
                    }

                    // Draw current path
                    tool.app.sketchView.drawNodes(tool.curveStroke,
                            tool.bitmapWidth, tool.bitmapHeight, tool.bitmap,
                            true);
                    tool.commitStroke(tool.curveStroke);

                    // Increment stage
                    tool.strokeStage++;
                    // Already drawn and committed here, so stage 2 must not draw them again.
                    tool.savedPoints = null;
                }

                else {
                    // Save current calculated points into savedPoints
                    tool.savePoints();
                    // Stage 0 only saves; nothing is drawn until the next move supplies points for
                    // the ramp.
                    tool.strokeStage++;
                }
            }

            else {
                // Number of trailing points over which the width tapers.
                final int tailOffset = 70;

                // Check if any drawPoints still remain to be drawn
                if (tool.savedPoints != null) {
                    tool.app.sketchView.drawNodeArray(tool.savedPoints,
                            tool.bitmapWidth, tool.bitmapHeight, tool.bitmap,
                            false);

                    // The previous segment is committed with its full widths; only the newest
                    // segment is tapered on screen.
                    tool.commitPoints(tool.savedPoints);
                }

                // Save points for next iteration
                tool.savePoints();

                // Remaining width for the current stroke path
                float widthCounter = tool.strokeWidth;

                // Total number of active points
                int pcount = BezierStroker.getPointCount();

                // Get the timing for fading out
                TimedPoint[] pointList = tool.curveStroke.getPoints();
                // Example: 100 points gives pstart 30, tapering the last 70.
                int pstart = pcount - tailOffset;
                int pmax = tailOffset;

                // Check for negative numbers
                if (pstart < 0) {
                    pstart = 0;
                    // Fewer than 70 points: the taper covers the whole path, which also keeps the
                    // index in range.
                    pmax = pcount;
                }

                // Work with the point width rate
                float widthStep = (float)(tool.strokeWidth - BrushCache.BRUSH_SIZE_MIN)
                        / pmax;

                // Adjust weight of points
                int n = pstart;
                for (int i = 0; i < pmax; i++) {
                    // Widths fall from strokeWidth toward the minimum brush size along the tail.
                    pointList[n].width = (int)widthCounter;
                    widthCounter -= widthStep;
                    n++;

                    // Clamp at the minimum brush size
                    if ((int)widthCounter < BrushCache.BRUSH_SIZE_MIN)
                        widthCounter = BrushCache.BRUSH_SIZE_MIN;
                }

                // Draw the current path
                tool.app.sketchView.drawNodes(tool.curveStroke,
                        tool.bitmapWidth, tool.bitmapHeight, tool.bitmap, true);
            }

            // The new midpoint becomes the next segment's start, so the curves stay continuous.
            tool.startPoint.x = tool.midPoint.x;
            tool.startPoint.y = tool.midPoint.y;
            tool.lastPoint.x = (int)touchX;
            tool.lastPoint.y = (int)touchY;

            break;

        // The stroke is committed only when the app is idle and at least one move built a curve.
        case MotionEvent.ACTION_UP:
            // Handle single finger events
            if (tool.app.idle && tool.curveStroke != null) {
                // Create a new @tool.strokeBuffer as needed
                if (tool.strokeBuffer == null) {
                    tool.createBuffer();
                }

                // Commit this difference to current StrokeBuffer
                tool.commitStroke(tool.curveStroke);

                // Append this buffer as a stroke
                tool.app.sketchView.addEdit(tool.strokeBuffer);

                // Update the preview bitmap
                tool.app.activity.resetToolbar();
            }

            // Reset buffer and current path
            tool.strokeBuffer = null;
            tool.curveStroke = null;

            if (tool.app.idle) {
                tool.app.sketchView.drawNodes(tool.curveStroke,
                        tool.bitmapWidth, tool.bitmapHeight, tool.bitmap, false);
            }

            // Resets the stage so the next stroke ramps up again from stage 0.
            tool.strokeStage = 0;

            break;
        }
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }
}
