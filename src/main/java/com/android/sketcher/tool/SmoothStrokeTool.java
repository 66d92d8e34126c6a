package com.android.sketcher.tool;

import android.content.Context;
import android.graphics.Point;

import com.android.sketcher.BezierStroker;
import com.android.sketcher.TimedPoint;

/**
 * Tool that uses the BezierStroker class to draw a stroke whose width ramps up at its start and tapers at its tail
 */
public class SmoothStrokeTool extends PaintTool {

    /**
     * The path being drawn to the screen to the user
     */
    BezierStroker curveStroke;

    /**
     * The initial point used to sketch the bezier spline
     */
    Point startPoint = new Point();

    /**
     * The most recently touched point in this stroke
     */
    Point lastPoint = new Point();

    /**
     * The mid-point between the last point and the current touch point
     */
    Point midPoint = new Point();

    /**
     * Stage of the current stroke
     */
    int strokeStage = 0;

    /**
     * Width at which the stroke's width ramp starts
     */
    int startWidth = 0;

    /**
     * Copy of the points of the previous path segment, drawn with the next stroke stage
     */
    TimedPoint savedPoints[] = new TimedPoint[500];

    /**
     * Class constructor
     * 
     * @param context
     *            - The context describing the application and bitmap
     */
    public SmoothStrokeTool(final Context context) {
        // The listener is created after the base constructor so the tool's fields are set up
        // first.
        super(context);
        touchListener = new SmoothStrokeTouchListener(this);
    }

    /**
     * Save a copy of the points of the current stroke path
     */
    final void savePoints() {
        // Without a curve, savedPoints keeps its current value.
        if (curveStroke != null) {
            // Create a list only with the current active points
            int pcount = BezierStroker.getPointCount();
            // Sized to the active point count, so the ramp can use savedPoints.length as that
            // count.
            savedPoints = new TimedPoint[pcount];

            // Save points to list
            TimedPoint[] plist = curveStroke.getPoints();
            for (int i = 0; i < pcount; i++) {
                // Deep copies, because later segments change the stroker's points.
                savedPoints[i] = new TimedPoint();

                savedPoints[i].position.x = plist[i].position.x;
                savedPoints[i].position.y = plist[i].position.y;
                savedPoints[i].width = plist[i].width;
            }
        }
    }
}
